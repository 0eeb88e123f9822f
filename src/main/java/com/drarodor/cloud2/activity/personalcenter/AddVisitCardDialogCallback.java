/*
 * Runs when the user cancels the loading dialog on the add-visit-card screen. It cancels the
 * request in flight, then hides the dialog.
 */
package com.drarodor.cloud2.activity.personalcenter;

import com.drarodor.cloud2.common.LoadingDialogHelper;

/** 添加就诊卡对话框回调 */
class AddVisitCardDialogCallback implements LoadingDialogHelper.LoadingCallback {

    final AddAvisitingCardActivity activity;


    AddVisitCardDialogCallback(AddAvisitingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // requestClient is a static field of AddAvisitingCardActivity, so it is reached through
        // the class rather than the instance.
        AddAvisitingCardActivity.requestClient.cancel();
        activity.loadingDialog.dismiss();
    }
}
