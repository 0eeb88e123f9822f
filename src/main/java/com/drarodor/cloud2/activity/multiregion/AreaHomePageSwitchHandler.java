/*
 * Handler that moves the activity's banner pager to the page held in bannerIndex on any message.
 * It ignores the message's contents.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.os.Handler;
import android.os.Message;

class AreaHomePageSwitchHandler extends Handler
{
    final JyzdAreaHomeActivity activity;

    AreaHomePageSwitchHandler(JyzdAreaHomeActivity jyzdAreaHomeActivity)
    {
        activity = jyzdAreaHomeActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        activity.bannerPager.setCurrentItem(activity.bannerIndex);
    }
}
