/*
 * Adds nothing to RecordTimeClickListener; it is a separate type for the icon that forwards to the
 * same picker.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import java.util.Calendar;

/** The calendar icon beside the record time opens the same picker. */
class RecordTimeIconClickListener extends RecordTimeClickListener {

    RecordTimeIconClickListener(EditAllergicHistoryActivity activity, RecordTimePicker picker,
            Calendar calendar) {
        super(activity, picker, calendar);
    }
}
