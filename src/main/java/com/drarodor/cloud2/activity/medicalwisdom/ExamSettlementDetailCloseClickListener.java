/*
 * Closes the exam settlement detail screen on click, reporting RESULT_CANCELED to the caller.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.app.Activity;
import android.view.View;

class ExamSettlementDetailCloseClickListener implements View.OnClickListener {
    private final ExamSettlementDetailActivity activity;

    ExamSettlementDetailCloseClickListener(ExamSettlementDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish so that the caller receives the cancel code.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
