/*
 * Opens InspectReportActivity for a tapped inspection report row in MedicalDetailsActivity,
 * copying that report's fields from the adapter's list into the launch intent.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.activity.bean.InspectReportBean;

class InspectReportItemClickListener implements AdapterView.OnItemClickListener {

	final MedicalDetailsActivity activity;

	InspectReportItemClickListener(MedicalDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes the adapter's list directly, so the list must hold the items in
		// the order they are shown.
		InspectReportBean inspectReport =
				activity.inspectReportAdapter.list.get(position);
		Intent intent = new Intent();
		intent.putExtra("deptName", inspectReport.getDeptName());
		intent.putExtra("repName", inspectReport.getRepName());
		intent.putExtra("repId", inspectReport.getRepId());
		intent.putExtra("regTime", inspectReport.getRegTime());
		intent.putExtra("description", inspectReport.getDescription());
		intent.putExtra("diagnosis", inspectReport.getDiagnosis());
		intent.putExtra("suggest", inspectReport.getSuggest());
		intent.putExtra("repTime", inspectReport.getRepTime());
		intent.putExtra("part", inspectReport.getPart());
		// A fixed "flag" of "2" is sent with every launch from this list, alongside the per-report
		// fields above.
		intent.putExtra("flag", "2");
		intent.setClass(activity, InspectReportActivity.class);
		activity.startActivity(intent);
	}
}
