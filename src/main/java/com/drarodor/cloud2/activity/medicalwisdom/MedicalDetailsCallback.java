/*
 * When the loading dialog is cancelled, dismisses both the static globalLoadingHelper and the
 * activity's own loadingHelper, so neither stays on screen.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

class MedicalDetailsCallback implements LoadingDialogHelper.LoadingCallback {

    final MedicalDetailsActivity activity;

    MedicalDetailsCallback(MedicalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        MedicalDetailsActivity.globalLoadingHelper.dismiss();
        activity.loadingHelper.dismiss();
    }
}
