/*
 * Dialog button handler that finishes FutureScheduleActivity whichever button is pressed, since
 * which is not checked.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.DialogInterface;

class FutureScheduleExitClickListener implements DialogInterface.OnClickListener {
    private final FutureScheduleActivity activity;

    FutureScheduleExitClickListener(FutureScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
