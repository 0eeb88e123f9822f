/*
 * A click listener for the settlement list screen whose onClick does nothing, so a tap on its view
 * has no effect.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class ExamSettlementListTyNoopClickListener implements View.OnClickListener {

    final ExamSettlementListTyActivity activity;

    ExamSettlementListTyNoopClickListener(ExamSettlementListTyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }

}
