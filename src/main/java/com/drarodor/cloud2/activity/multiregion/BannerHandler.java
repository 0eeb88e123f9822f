/*
 * Handler whose every message, whatever its content, moves the activity's banner pager to the page
 * stored in bannerIndex.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler
{
    final AreaHomepageActivity activity;

    BannerHandler(AreaHomepageActivity areaHomepageActivity)
    {
        activity = areaHomepageActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        activity.bannerPager.setCurrentItem(activity.bannerIndex);
    }
}
