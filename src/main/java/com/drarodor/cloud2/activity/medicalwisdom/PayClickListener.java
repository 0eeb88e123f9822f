/*
 * Pressing pay makes no payment: it calls queryOrderStatus with the activity's orderId as it
 * stands at click time.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/** Payment is made outside the app; the pay button asks the server whether the order is paid yet (100725). */
class PayClickListener implements View.OnClickListener {
    final RegistrationDetailActivity activity;

    PayClickListener(RegistrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryOrderStatus(activity.orderId);
    }
}
