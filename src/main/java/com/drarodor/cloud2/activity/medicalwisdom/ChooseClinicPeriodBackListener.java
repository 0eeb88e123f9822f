/*
 * Finishes the clinic period selection screen when its back view is clicked; no result is set
 * before it closes.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class ChooseClinicPeriodBackListener implements View.OnClickListener {
    final ChooseClinicPeriodActivity activity;

    ChooseClinicPeriodBackListener(ChooseClinicPeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
