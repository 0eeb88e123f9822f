/*
 * When the loading dialog of DoctorSchemeAndMemo is cancelled, the activity's requester is
 * cancelled and its loadingHelper is dismissed.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

/** Cancelling the doctor screen's loading dialog drops the request it waits for. */
class DoctorCollectDialogCallback implements LoadingDialogHelper.LoadingCallback {
    final DoctorSchemeAndMemo activity;

    DoctorCollectDialogCallback(DoctorSchemeAndMemo activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.requester.cancel();
        activity.loadingHelper.dismiss();
    }
}
