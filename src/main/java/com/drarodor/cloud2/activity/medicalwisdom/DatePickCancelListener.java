/*
 * A click only dismisses the activity's datePickerDialog. Nothing is written to the start or end
 * texts, so the earlier dates stay.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/**
 * 取消 in the date picker closes it and keeps the dates.
 */
class DatePickCancelListener implements View.OnClickListener {
    final AreamReportActivity activity;

    DatePickCancelListener(AreamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePickerDialog.dismiss();
    }
}
