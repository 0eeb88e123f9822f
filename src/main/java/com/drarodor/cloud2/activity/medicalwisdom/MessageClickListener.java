/*
 * Opens LeaveMessageActivity for the order that RegistrationDetailActivity shows. It passes four
 * of that activity's fields as extras, and it reads them at click time, so they hold whatever the
 * last detail reply stored.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

/** Leave a message on the order, or read it once the order is closed. */
class MessageClickListener implements View.OnClickListener {
    final RegistrationDetailActivity activity;

    MessageClickListener(RegistrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LeaveMessageActivity.class);
        intent.putExtra("numId", activity.numId);
        intent.putExtra("hosPlatCode", activity.hosPlatCode);
        // The status is sent under the key "orderState", not under its field's name.
        intent.putExtra("orderState", activity.orderStatusCode);
        intent.putExtra("cancelOrderState", activity.cancelOrderState);
        activity.startActivity(intent);
    }
}
