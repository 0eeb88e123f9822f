/*
 * Closes LeaveMessageActivity with finish, which returns the user to the screen beneath it in the
 * task.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/** The title bar's back button of the message form. */
class LeaveMessageBackClickListener implements View.OnClickListener {
    final LeaveMessageActivity activity;

    LeaveMessageBackClickListener(LeaveMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
