/*
 * A click on the button dismisses the dialog that is passed in and runs nothing else, so
 * AreamReportActivity's query state is left as it was.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.DialogInterface;

/**
 * The report query's message dialog: its button closes it.
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final AreamReportActivity activity;

    DialogConfirmListener(AreamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
