/*
 * The activity passed in supplies its own loadingHelper to close, while the shared dialog is
 * reached through the class. Both are dismissed on cancel, even if only one of them is showing.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingHelper;

/**
 * Cancelling the loading dialog closes both the static loadingDialog and this activity's loading
 * helper.
 */
class ExamSettlementDetailLoadingCallback implements LoadingHelper.LoadingCallback {
    private final ExamSettlementDetailActivity activity;

    ExamSettlementDetailLoadingCallback(ExamSettlementDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ExamSettlementDetailActivity.loadingDialog.dismiss();
        activity.loadingHelper.dismiss();
    }
}
