/*
 * Cancels the pending hospital request and dismisses the progress dialog when the user cancels
 * loading on the hospital picker that returns a result.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.ProgressHelper;

class ChooseHospitalForResultCallback implements ProgressHelper.LoadingCallback {
    final ChooseHospitalForResultActivity activity;

    ChooseHospitalForResultCallback(ChooseHospitalForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.httpHelper.cancel();
        activity.progressHelper.dismiss();
    }
}
