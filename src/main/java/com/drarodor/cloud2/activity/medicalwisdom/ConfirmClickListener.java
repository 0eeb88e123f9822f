/*
 * A click queries the same order again through queryOrderDetail with the activity's orderId, so
 * the screen shows the order's state after the refund or cancel.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/** The button of the refund or cancel report: the detail is queried again. */
class ConfirmClickListener implements View.OnClickListener {
    final RegistrationDetailActivity activity;

    ConfirmClickListener(RegistrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryOrderDetail(activity.orderId);
    }
}
