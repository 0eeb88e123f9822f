/*
 * Click handler that opens the login screen from the area home activity, carrying the login title
 * given at construction.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.common.StringUtils;

class AreaHomeLoginClickListener implements View.OnClickListener
{
    final JyzdAreaHomeActivity activity;
    final String title;

    AreaHomeLoginClickListener(JyzdAreaHomeActivity jyzdAreaHomeActivity, String loginTitle)
    {
        activity = jyzdAreaHomeActivity;
        title = loginTitle;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        // The title extra is put only when the title passes the non-empty check. Otherwise the
        // intent reaches the login screen with no title value at all.
        if (StringUtils.isNotEmpty(title))
        {
            intent.putExtra("title", title);
        }
        activity.startActivity(intent);
    }
}
