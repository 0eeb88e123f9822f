/*
 * Click listener that asks the RegistrationDetailActivity it was built with to cancel the current
 * registration through cancelRegistration.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/** The yes button of the cancel question. */
class CancelClickListener implements View.OnClickListener {
    final RegistrationDetailActivity activity;

    CancelClickListener(RegistrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelRegistration();
    }
}
