package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

class ExamSettlementListRetryHandler implements LoadingDialogHelper.LoadingCallback {

    final ExamSettlementListActivity activity;

    ExamSettlementListRetryHandler(ExamSettlementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Shows the static shared loading helper first, then dismisses this activity's own helper.
        ExamSettlementListActivity.sharedLoadingHelper.show();
        activity.loadingHelper.dismiss();

    }

}
