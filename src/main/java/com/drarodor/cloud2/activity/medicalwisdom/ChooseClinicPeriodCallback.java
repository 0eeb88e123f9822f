/*
 * When the loading dialog is cancelled, cancels the pending clinic period request and dismisses
 * the activity's progress dialog.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.ProgressHelper;

class ChooseClinicPeriodCallback implements ProgressHelper.LoadingCallback {
    final ChooseClinicPeriodActivity activity;

    ChooseClinicPeriodCallback(ChooseClinicPeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.httpHelper.cancel();
        activity.progressHelper.dismiss();
    }
}
