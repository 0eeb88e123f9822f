/*
 * Click listener holding an AreaHomepageActivity; its onClick performs no action at all.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final AreaHomepageActivity activity;

    CancelClickListener(AreaHomepageActivity areaHomepageActivity)
    {
        activity = areaHomepageActivity;
    }

    @Override
    public void onClick(View v)
    {
    }
}
