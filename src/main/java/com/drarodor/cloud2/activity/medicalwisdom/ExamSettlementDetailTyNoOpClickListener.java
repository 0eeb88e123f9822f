/*
 * Click listener whose onClick is empty, so a click on any view it is attached to triggers no
 * action.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class ExamSettlementDetailTyNoOpClickListener implements View.OnClickListener {
    private final ExamSettlementDetailTyActivity activity;

    ExamSettlementDetailTyNoOpClickListener(ExamSettlementDetailTyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
