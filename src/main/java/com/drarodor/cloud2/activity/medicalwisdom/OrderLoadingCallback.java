/*
 * Links RegistrationDetailActivity's loading dialog to its requestClient: onCancel calls
 * requestClient.cancel(), not the activity's httpClient.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

/** Cancelling the loading dialog drops the reply still to come. */
class OrderLoadingCallback implements LoadingDialogHelper.LoadingCallback {
    final RegistrationDetailActivity activity;

    OrderLoadingCallback(RegistrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.requestClient.cancel();
    }
}
