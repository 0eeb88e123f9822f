/*
 * Cancel callback for the grouped bill list's loading dialog, bound to one
 * ExamSettlementListActivity so it can reach that activity's own helper.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

class ExamSettlementListLoadingCallback implements LoadingDialogHelper.LoadingCallback {

    /**
     * The callback needs only this activity's loadingHelper and the class's static
     * sharedLoadingHelper.
     */
    final ExamSettlementListActivity activity;

    ExamSettlementListLoadingCallback(ExamSettlementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Shows the static shared loading helper first, then dismisses this activity's own helper.
        ExamSettlementListActivity.sharedLoadingHelper.show();
        activity.loadingHelper.dismiss();

    }

}
