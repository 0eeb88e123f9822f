/*
 * Loading-dialog cancel callback for the settlement hospital picker, bound to one activity so it
 * can close that activity's own helper.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingHelper;

/**
 * Cancelling the loading dialog closes both the static loadingDialog and this activity's loading
 * helper.
 */
class ExamSettlementInputLoadingCallback implements LoadingHelper.LoadingCallback {
    private final ExamSettlementInputActivity activity;

    ExamSettlementInputLoadingCallback(ExamSettlementInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // loadingDialog is static, so this dismiss affects the helper shared by every instance of
        // the input activity.
        ExamSettlementInputActivity.loadingDialog.dismiss();
        activity.loadingHelper.dismiss();
    }
}
