/*
 * Click listener that finishes the AreamReportActivity it was built with, returning to the screen
 * that started it.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/**
 * The report query's back button closes the screen.
 */
class BackButtonClickListener implements View.OnClickListener {
    final AreamReportActivity activity;

    BackButtonClickListener(AreamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
