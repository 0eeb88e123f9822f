/*
 * Click handler for the area home screen whose onClick does nothing. It only keeps a reference to
 * the activity.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.view.View;

class AreaHomeNoOpClickListener implements View.OnClickListener
{
    final JyzdAreaHomeActivity activity;

    AreaHomeNoOpClickListener(JyzdAreaHomeActivity jyzdAreaHomeActivity)
    {
        activity = jyzdAreaHomeActivity;
    }

    @Override
    public void onClick(View v)
    {

    }
}
