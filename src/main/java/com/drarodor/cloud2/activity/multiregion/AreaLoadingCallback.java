/*
 * Cancel callback for AreaHomepageActivity's loading dialog; on cancel it dismisses that
 * activity's loadingHelper and does nothing else.
 */
package com.drarodor.cloud2.activity.multiregion;

import com.drarodor.cloud2.common.LoadingDialogHelper;

class AreaLoadingCallback implements LoadingDialogHelper.LoadingCallback
{
    final AreaHomepageActivity activity;

    AreaLoadingCallback(AreaHomepageActivity areaHomepageActivity)
    {
        activity = areaHomepageActivity;
    }

    @Override
    public void onCancel()
    {
        activity.loadingHelper.dismiss();
    }
}
