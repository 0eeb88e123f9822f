/*
 * Holds MainActivity so that onCancel can reach its httpClient; when the dialog is cancelled,
 * cancel is called on that client directly.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

/** Cancelling the "正在获取数据..." dialog cancels the area request. */
class MainLoadingCallback implements LoadingDialogHelper.LoadingCallback {

    final MainActivity activity;

    MainLoadingCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.httpClient.cancel();
    }
}
