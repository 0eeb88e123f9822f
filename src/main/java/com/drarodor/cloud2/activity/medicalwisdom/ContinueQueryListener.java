/*
 * A click calls requestReportList on AreamReportActivity, so the report query goes on once the
 * user has read the notice.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/**
 * 继续查询 in the hospital's notice: the reports are queried.
 */
class ContinueQueryListener implements View.OnClickListener {
    final AreamReportActivity activity;

    ContinueQueryListener(AreamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestReportList();
    }
}
