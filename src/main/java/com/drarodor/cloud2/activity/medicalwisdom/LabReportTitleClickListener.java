/*
 * Flips the activity's expanded flag on each title tap and derives both the arrow drawable and
 * containerLayout's visibility from the new value, so the two always agree.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.R;

/**
 * Folds or unfolds the report's texts under the title, with the arrow to match.
 */
class LabReportTitleClickListener implements View.OnClickListener {
    final LabReportDetailMyReportActivity activity;

    LabReportTitleClickListener(LabReportDetailMyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.expanded = !activity.expanded;
        activity.expandImage.setBackgroundResource(activity.expanded
                ? R.drawable.examine_check_slide_up : R.drawable.examine_check_slide_down);
        // GONE rather than INVISIBLE, so the folded texts take up no space.
        activity.containerLayout.setVisibility(activity.expanded ? View.VISIBLE : View.GONE);
    }
}
