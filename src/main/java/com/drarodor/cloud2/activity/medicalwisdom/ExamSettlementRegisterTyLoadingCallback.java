/*
 * Cancel callback for the registration list's loading dialog, bound to one
 * ExamSettlementRegisterTyActivity so it can reach that activity's own helper.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

class ExamSettlementRegisterTyLoadingCallback implements LoadingDialogHelper.LoadingCallback {

    /**
     * The callback needs only this activity's loadingHelper and the class's static
     * sharedLoadingHelper.
     */
    final ExamSettlementRegisterTyActivity activity;

    ExamSettlementRegisterTyLoadingCallback(ExamSettlementRegisterTyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Shows the static shared loading helper first, then dismisses this activity's own helper.
        ExamSettlementRegisterTyActivity.sharedLoadingHelper.show();
        activity.loadingHelper.dismiss();
    }

}
