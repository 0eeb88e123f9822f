/*
 * Dialog button listener created with a RegistrationDetailActivity. Pressing the button dismisses
 * the dialog it belongs to and does nothing else.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.DialogInterface;

/** The button of the hospital's notice (hosReturn): the notice is read. */
class AlertConfirmListener implements DialogInterface.OnClickListener {
    final RegistrationDetailActivity activity;

    AlertConfirmListener(RegistrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
