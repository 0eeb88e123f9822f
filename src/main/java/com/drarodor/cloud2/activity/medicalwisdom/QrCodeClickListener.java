/*
 * A click only calls the detail screen's requestQrCode; the listener keeps no state besides that
 * activity.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/** The QR code area asks for the order's code. */
class QrCodeClickListener implements View.OnClickListener {
    final RegistrationDetailActivity activity;

    QrCodeClickListener(RegistrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestQrCode();
    }
}
