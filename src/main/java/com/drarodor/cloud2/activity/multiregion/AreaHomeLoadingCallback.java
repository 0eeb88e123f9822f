/*
 * Cancel callback for the loading dialog of a JyzdAreaHomeActivity; it holds that activity so it
 * can reach the activity's progressDialog field as well as the class-wide helper.
 */
package com.drarodor.cloud2.activity.multiregion;

import com.drarodor.cloud2.common.LoadingDialogHelper;

class AreaHomeLoadingCallback implements LoadingDialogHelper.LoadingCallback
{
    final JyzdAreaHomeActivity activity;

    AreaHomeLoadingCallback(JyzdAreaHomeActivity jyzdAreaHomeActivity)
    {
        activity = jyzdAreaHomeActivity;
    }

    @Override
    public void onCancel()
    {
        // Cancelling closes both the shared static loading helper and this activity's own progress
        // dialog.
        JyzdAreaHomeActivity.sharedLoadingHelper.dismiss();
        activity.progressDialog.dismiss();
    }
}
