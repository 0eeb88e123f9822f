/*
 * Opens PrescriptionDetailActivity for a tapped prescription row, sending that row's prescNo
 * together with the visit details held on MedicalDetailsActivity.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PrescriptionItemClickListener implements AdapterView.OnItemClickListener{

	final MedicalDetailsActivity activity;

	PrescriptionItemClickListener(MedicalDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, PrescriptionDetailActivity.class);
		// Only prescNo depends on the row; the other extras are the same visit fields for every
		// prescription.
		intent.putExtra("prescNo",activity.prescriptionAdapter.list.get(position).prescNo);
		intent.putExtra("encountDate", activity.encountDate);
		intent.putExtra("visitOrgName", activity.visitOrgName);
		intent.putExtra("doctorName", activity.doctorName);
		intent.putExtra("diagnosisName",activity.diagnosisName);
		intent.putExtra("encountTypeName",activity.encountTypeName);
		intent.putExtra("deptName", activity.deptName);
		// With FLAG_ACTIVITY_CLEAR_TOP, an existing PrescriptionDetailActivity in the task is
		// brought forward and the screens above it are closed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
