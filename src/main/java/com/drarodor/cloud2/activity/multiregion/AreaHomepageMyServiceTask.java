/*
 * Runnable that, when run, starts MyServiceActivity from the held AreaHomepageActivity and adds
 * the extra turnFrom with the value "area", the same extra the health task sends.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;

import com.drarodor.cloud2.activity.personalcenter.MyServiceActivity;

class AreaHomepageMyServiceTask implements Runnable
{
    final AreaHomepageActivity activity;

    AreaHomepageMyServiceTask(AreaHomepageActivity areaHomepageActivity)
    {
        activity = areaHomepageActivity;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(activity, MyServiceActivity.class);
        intent.putExtra("turnFrom", "area");
        activity.startActivity(intent);
    }
}
