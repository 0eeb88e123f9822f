/*
 * Ties the message screen's loading dialog to its httpClient: onCancel calls httpClient.cancel(),
 * whichever request that client is running.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

/** Cancelling the loading dialog drops the query or the submit still under way. */
class MessageLoadingCallback implements LoadingDialogHelper.LoadingCallback {
    final LeaveMessageActivity activity;

    MessageLoadingCallback(LeaveMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.httpClient.cancel();
    }
}
