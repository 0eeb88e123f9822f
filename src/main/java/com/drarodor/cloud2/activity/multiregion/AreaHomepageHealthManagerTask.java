/*
 * Runnable that, when run, starts HealthManagerActivity from the held AreaHomepageActivity and
 * adds the extra turnFrom with the value "area".
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;

class AreaHomepageHealthManagerTask implements Runnable
{
    final AreaHomepageActivity activity;

    AreaHomepageHealthManagerTask(AreaHomepageActivity areaHomepageActivity)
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
