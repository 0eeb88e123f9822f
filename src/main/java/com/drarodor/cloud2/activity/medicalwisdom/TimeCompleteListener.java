/*
 * Acts directly on RegistrationDetailActivity's views when its countdown ends. It reads
 * orderStatusCode at that moment, so a status changed during the countdown decides what happens.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.common.Anticlockwise;

/**
 * The pay countdown has run out: an order still unpaid ("10", "60") can no longer be paid or
 * cancelled here; one cancelled or paid meanwhile is left as its detail shows it.
 */
class TimeCompleteListener implements Anticlockwise.TimeCompleteListener {
    final RegistrationDetailActivity activity;

    TimeCompleteListener(RegistrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeComplete() {
        // Any other status, or none, returns with the page left unchanged.
        if (!"10".equals(activity.orderStatusCode) && !"60".equals(activity.orderStatusCode)) {
            return;
        }
        activity.countdownLayout.setVisibility(View.GONE);
        activity.timerFinishText.setVisibility(View.VISIBLE);
        activity.setViewGoneBySynchronization(activity.denyButton);
        // Disabled as well as greyed out, so the button stops taking taps.
        activity.payButton.setEnabled(false);
        activity.payButton.setBackgroundResource(R.drawable.btn_gray_corner_select);
        activity.alertMyDialog("订单支付超时，请重新下单");
    }
}
