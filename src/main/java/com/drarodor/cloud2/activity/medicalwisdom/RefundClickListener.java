/*
 * Bound to the detail screen; a click calls its requestRefund with no further check.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/** The yes button of the refund question. */
class RefundClickListener implements View.OnClickListener {
    final RegistrationDetailActivity activity;

    RefundClickListener(RegistrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestRefund();
    }
}
