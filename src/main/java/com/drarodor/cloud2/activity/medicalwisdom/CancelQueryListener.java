/*
 * Click listener that keeps a reference to an AreamReportActivity. Its onClick body is empty, so a
 * click changes nothing here.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/**
 * 取消查询 in the hospital's notice: the dialog closes and nothing is queried.
 */
class CancelQueryListener implements View.OnClickListener {
    final AreamReportActivity activity;

    CancelQueryListener(AreamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
