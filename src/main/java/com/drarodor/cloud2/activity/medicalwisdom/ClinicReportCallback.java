/*
 * When the user cancels the loading dialog of ClinicReportActivity, the activity's pending request
 * is cancelled through its httpHelper and its progress dialog is dismissed.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

/**
 * Cancelling the loading dialog drops the check-in screen's pending reply.
 */
class ClinicReportCallback implements LoadingDialogHelper.LoadingCallback {
	final ClinicReportActivity activity;

	ClinicReportCallback(ClinicReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.httpHelper.cancel();
		activity.progressHelper.dismiss();
	}
}
