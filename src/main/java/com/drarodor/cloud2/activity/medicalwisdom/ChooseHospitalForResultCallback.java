package com.drarodor.cloud2.activity.medicalwisdom;

class ChooseHospitalForResultCallback implements com.drarodor.cloud2.common.ProgressHelper.LoadingCallback {
    final ChooseHospitalForResultActivity activity;

    ChooseHospitalForResultCallback(ChooseHospitalForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Aborts the pending request, then closes the loading dialog.
        activity.httpHelper.cancel();
        activity.progressHelper.dismiss();
    }
}
