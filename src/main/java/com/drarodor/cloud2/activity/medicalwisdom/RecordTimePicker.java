/*
 * Opens a DatePickerDialog for a record-time TextView and writes the pick back as DATE_FORMAT
 * text. The Calendar is kept across clicks and holds the last day picked or parsed.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.drarodor.cloud2.common.DateUtils;

import java.util.Calendar;
import java.util.Date;

/** Picks the record time: a click opens a date picker on the shown day, the pick is shown. */
class RecordTimePicker implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private final Activity activity;
    private final TextView timeView;
    private final Calendar calendar;

    RecordTimePicker(EditAllergicHistoryActivity activity, Calendar calendar) {
        // Takes EditAllergicHistoryActivity.recordTimeView, so that view must be set before the
        // picker is built.
        this(activity, activity.recordTimeView, calendar);
    }

    RecordTimePicker(Activity activity, TextView timeView, Calendar calendar) {
        this.activity = activity;
        this.timeView = timeView;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        // The dialog opens on the shown date; when parse returns null, the calendar keeps its
        // previous day.
        Date shown = DateUtils.parse(timeView.getText().toString(), DateUtils.DATE_FORMAT);
        if (shown != null) {
            calendar.setTime(shown);
        }
        new DatePickerDialog(activity, this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are 0-based like Calendar's, so month passes straight through: March
        // arrives as 2.
        calendar.set(year, month, dayOfMonth);
        timeView.setText(DateUtils.format(calendar.getTime(), DateUtils.DATE_FORMAT));
    }
}
