/*
 * Finishes the hospital selection screen when its back view is clicked; no result is set for the
 * caller.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class ChooseHospitalBackListener implements View.OnClickListener {
    final ChooseHospitalActivity activity;

    ChooseHospitalBackListener(ChooseHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
