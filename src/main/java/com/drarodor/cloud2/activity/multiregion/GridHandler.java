/*
 * Handler whose every message, ignoring its fields, moves the activity's service grid pager to the
 * page held in gridIndex.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.os.Handler;
import android.os.Message;

class GridHandler extends Handler
{
    final AreaHomepageActivity activity;

    GridHandler(AreaHomepageActivity areaHomepageActivity)
    {
        activity = areaHomepageActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        activity.gridPager.setCurrentItem(activity.gridIndex);
    }
}
