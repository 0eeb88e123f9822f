/*
 * Handler that moves the activity's header pager to the page held in headerIndex on any message.
 * The message itself is never read.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.os.Handler;
import android.os.Message;

class AreaHomeTabSwitchHandler extends Handler
{
    final JyzdAreaHomeActivity activity;

    AreaHomeTabSwitchHandler(JyzdAreaHomeActivity jyzdAreaHomeActivity)
    {
        activity = jyzdAreaHomeActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        activity.headerPager.setCurrentItem(activity.headerIndex);
    }
}
