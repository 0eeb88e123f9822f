/*
 * When the loading dialog is cancelled, cancels the report request through the activity's static
 * HTTP helper and dismisses the progress dialog.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.ProgressHelper;

class CheckReportCallback implements ProgressHelper.LoadingCallback {
    final CheckReportActivity activity;

    CheckReportCallback(CheckReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        CheckReportActivity.httpHelper.cancel();
        activity.progressHelper.dismiss();
    }
}
