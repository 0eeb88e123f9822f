package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;

class OpenLinkTwoTask implements Runnable
{
    final AreaHomepageActivity activity;

    OpenLinkTwoTask(AreaHomepageActivity areaHomepageActivity)
    {
        activity = areaHomepageActivity;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(activity, HealthManagerActivity.class);
        intent.putExtra("turnFrom", "area");
        activity.startActivity(intent);
    }
}
