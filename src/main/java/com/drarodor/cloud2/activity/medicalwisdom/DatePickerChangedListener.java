/*
 * onDateChanged does nothing, so turning the picker writes no dates. DatePickSubmitListener reads
 * year, month and day straight from the picker when 确定 is pressed.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.widget.DatePicker;

/**
 * The picker keeps the day turned to; 确定 reads it from the picker.
 */
class DatePickerChangedListener implements DatePicker.OnDateChangedListener {
    final AreamReportActivity activity;

    DatePickerChangedListener(AreamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }
}
