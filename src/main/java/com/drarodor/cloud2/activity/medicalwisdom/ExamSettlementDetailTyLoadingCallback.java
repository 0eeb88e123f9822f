/*
 * Loading-dialog cancel callback for the Ty settlement detail screen, holding the activity so it
 * can reach that screen's own helper.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingHelper;

/**
 * Cancelling the loading dialog closes both the static loadingDialog and this activity's loading
 * helper.
 */
class ExamSettlementDetailTyLoadingCallback implements LoadingHelper.LoadingCallback {
    private final ExamSettlementDetailTyActivity activity;

    ExamSettlementDetailTyLoadingCallback(ExamSettlementDetailTyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // loadingDialog is static, so this dismiss reaches the one helper shared by every instance
        // of the detail activity, not only this one.
        ExamSettlementDetailTyActivity.loadingDialog.dismiss();
        activity.loadingHelper.dismiss();
    }
}
