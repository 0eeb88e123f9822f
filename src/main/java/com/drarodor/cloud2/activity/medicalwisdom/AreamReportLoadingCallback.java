/*
 * Runs when AreamReportActivity's loading dialog is cancelled. It cancels the activity's shared
 * httpClient request, then dismisses the dialog through the same loadingHelper that the reply
 * listener dismisses.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

/**
 * Cancelling the loading dialog drops the pending hospital list.
 */
class AreamReportLoadingCallback implements LoadingDialogHelper.LoadingCallback {
    final AreamReportActivity activity;

    AreamReportLoadingCallback(AreamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.httpClient.cancel();
        activity.loadingHelper.dismiss();
    }
}
