/*
 * Forwards clicks from views of the order form to ConfirmMyOrderActivity.onClick, so all of them
 * end up in that one method with the original view.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/** A view of the order form hands its click to the form. */
class OrderViewClickListener implements View.OnClickListener {
    final ConfirmMyOrderActivity activity;

    OrderViewClickListener(ConfirmMyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
