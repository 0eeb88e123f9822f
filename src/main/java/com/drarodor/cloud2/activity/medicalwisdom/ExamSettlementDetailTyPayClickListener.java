/*
 * Click handler for the Ty detail screen's pay button, choosing between showing the paid state and
 * starting payment from the activity's savedUnPay flag.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class ExamSettlementDetailTyPayClickListener implements View.OnClickListener {
    /**
     * Holds the activity so each click reads savedUnPay as it is at click time, not as it was at
     * construction.
     */
    private final ExamSettlementDetailTyActivity activity;

    ExamSettlementDetailTyPayClickListener(ExamSettlementDetailTyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With savedUnPay set, a click shows the paid state directly; otherwise it calls
        // confirmPay.
        if (activity.savedUnPay) {
            activity.showPaidState();
        } else {
            activity.confirmPay();
        }
    }
}
