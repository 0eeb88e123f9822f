/*
 * Reads the day from the activity's datePicker, formats it with DateUtils.DATE_FORMAT and writes
 * it to the start or the end text, as isStartDate chooses. The dialog is closed afterwards in both
 * cases.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.common.DateUtils;

import java.util.GregorianCalendar;

/**
 * 确定 in the date picker: the picked day becomes the start or the end date. With a day limit the
 * end follows the start, so that the range keeps daysLimit days.
 */
class DatePickSubmitListener implements View.OnClickListener {
    final AreamReportActivity activity;

    DatePickSubmitListener(AreamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GregorianCalendar takes the same 0-based month that DatePicker.getMonth returns, so no
        // adjustment is needed.
        String date = DateUtils.format(new GregorianCalendar(activity.datePicker.getYear(),
                activity.datePicker.getMonth(), activity.datePicker.getDayOfMonth()).getTime(), DateUtils.DATE_FORMAT);
        if (activity.isStartDate) {
            activity.startTimeText.setText(date);
            if (activity.daysLimit > 0) {
                // The end is set to start plus daysLimit − 1 days, so both ends count. For
                // example, a start on day 1 with daysLimit 7 gives an end on day 7, which is seven
                // days in all.
                activity.endTimeText.setText(DateUtils.addDays(date, activity.daysLimit - 1, DateUtils.DATE_FORMAT));
            }
        } else {
            // Picking the end date never moves the start, even when a day limit is set.
            activity.endTimeText.setText(date);
        }
        activity.datePickerDialog.dismiss();
    }
}
