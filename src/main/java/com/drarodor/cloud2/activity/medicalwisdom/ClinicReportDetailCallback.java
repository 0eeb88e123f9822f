/*
 * When the user cancels the loading dialog of ClinicReportDetailActivity, its pending request is
 * cancelled through httpHelper and its progress dialog is dismissed.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

/**
 * Cancelling the loading dialog drops the detail's pending reply.
 */
class ClinicReportDetailCallback implements LoadingDialogHelper.LoadingCallback {
	final ClinicReportDetailActivity activity;

	ClinicReportDetailCallback(ClinicReportDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.httpHelper.cancel();
		activity.progressHelper.dismiss();
	}
}
