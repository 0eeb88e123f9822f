package com.drarodor.cloud2.activity.medicalwisdom;

class ChooseClinicPeriodCallback implements com.drarodor.cloud2.common.ProgressHelper.LoadingCallback {
    final ChooseClinicPeriodActivity activity;

    ChooseClinicPeriodCallback(ChooseClinicPeriodActivity activity) {
        this.activity = activity;
    }

    /**
     * Aborts the pending request, then closes the loading dialog.
     */
    @Override
    public void onCancel() {
        activity.httpHelper.cancel();
        activity.progressHelper.dismiss();
    }
}
