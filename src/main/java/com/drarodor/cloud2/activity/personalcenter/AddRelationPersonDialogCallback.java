/*
 * Runs when the user cancels the loading dialog on the add-related-person screen. It stops the
 * request in flight and hides the dialog.
 */
package com.drarodor.cloud2.activity.personalcenter;

import com.drarodor.cloud2.common.LoadingDialogHelper;

/** 添加关联人对话框点击回调 */
class AddRelationPersonDialogCallback implements LoadingDialogHelper.LoadingCallback {

    final AddRelationPersonActivity activity;


    AddRelationPersonDialogCallback(AddRelationPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // The request is cancelled before the dialog is dismissed, so the dialog does not close
        // while the request keeps running in the background.
        activity.requestClient.cancel();
        activity.loadingDialog.dismiss();
    }
}
