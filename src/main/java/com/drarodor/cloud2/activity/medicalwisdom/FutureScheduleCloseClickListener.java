/*
 * Close button for the future schedule screen; a click finishes the activity.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class FutureScheduleCloseClickListener implements View.OnClickListener {

    final FutureScheduleActivity activity;

    FutureScheduleCloseClickListener(FutureScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
