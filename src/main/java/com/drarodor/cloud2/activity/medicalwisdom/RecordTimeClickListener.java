/*
 * Forwards clicks on the record time's text to a shared RecordTimePicker, so the text and the icon
 * open the same picker.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import java.util.Calendar;

/** The record time's text opens its picker. */
class RecordTimeClickListener implements View.OnClickListener {

    final RecordTimePicker picker;

    RecordTimeClickListener(EditAllergicHistoryActivity activity, RecordTimePicker picker,
            Calendar calendar) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.onClick(v);
    }
}
