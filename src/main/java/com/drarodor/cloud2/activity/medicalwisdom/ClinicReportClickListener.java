/*
 * Handles a click on a row of the check-in list. It reads the visit id text from the row and
 * starts ClinicReportDetailActivity with that text as the visitId extra.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarodor.cloud2.R;

/**
 * A visit's row opens its check-in detail, for the visit id that the row holds.
 */
class ClinicReportClickListener implements View.OnClickListener {
	final ClinicReportActivity activity;

	ClinicReportClickListener(ClinicReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The id is read back from the clicked view's own subtree, not from the list data, so
		// every row layout must contain a TextView with id reportid.
		TextView visitIdView = (TextView) v.findViewById(R.id.reportid);
		Intent intent = new Intent(activity, ClinicReportDetailActivity.class);
		intent.putExtra("visitId", visitIdView.getText().toString());
		activity.startActivity(intent);
	}
}
