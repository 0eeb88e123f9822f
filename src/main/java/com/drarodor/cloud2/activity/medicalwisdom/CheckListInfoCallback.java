/*
 * Cancels the check list activity's pending HTTP request and dismisses its progress dialog when
 * the user cancels the loading dialog.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.ProgressHelper;

/**
 * Dialog 监听回调，执行取消请求操作
 */
class CheckListInfoCallback implements ProgressHelper.LoadingCallback {
    final CheckListInfoActivity activity;

    CheckListInfoCallback(CheckListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.httpHelper.cancel();
        activity.progressHelper.dismiss();
    }
}
