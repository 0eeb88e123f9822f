/*
 * Closes the check report screen when its back view is clicked, returning to the screen beneath
 * it.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class CheckReportBackListener implements View.OnClickListener {
    final CheckReportActivity activity;

    CheckReportBackListener(CheckReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
