/*
 * Click handler that returns from the message activity to a home screen and then finishes the
 * message activity. When turnFrom is set it picks the target. Otherwise the app's multi-region and
 * area configuration decide.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.medicalwisdom.HomepageActivityGrid;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.config.AppConfig;

class HomepageNavigateClickListener implements View.OnClickListener
{
    final MyMessageActivity activity;

    HomepageNavigateClickListener(MyMessageActivity myMessageActivity)
    {
        activity = myMessageActivity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        // "single" picks the grid home. "area" picks the Jyzd area home or the general area home
        // by config. Any other non-empty value sets no class on the intent.
        if (StringUtils.isNotEmpty(activity.turnFrom))
        {
            if ("single".equals(activity.turnFrom))
            {
                intent.setClass(activity, HomepageActivityGrid.class);
            } else if ("area".equals(activity.turnFrom))
            {
                if (AppConfig.isJyzdArea())
                {
                    intent.setClass(activity, JyzdAreaHomeActivity.class);
                } else
                {
                    intent.setClass(activity, AreaHomepageActivity.class);
                }
            }
        } else
        {
            // With no turnFrom, a multi-region build goes to an area home chosen the same way as
            // above. Any other build goes to the grid home.
            if (AppConfig.isMultiRegion())
            {
                if (AppConfig.isJyzdArea())
                {
                    intent.setClass(activity, JyzdAreaHomeActivity.class);
                } else
                {
                    intent.setClass(activity, AreaHomepageActivity.class);
                }
            } else
            {
                intent.setClass(activity, HomepageActivityGrid.class);
            }
        }
        activity.startActivity(intent);
        // The message screen is finished right after the target starts, so it is not kept on the
        // back stack.
        activity.finish();
    }
}
