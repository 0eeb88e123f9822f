/*
 * Opens CheckListInfoActivity for a tapped row in MedicalDetailsActivity's second section, passing
 * flag "2" and the row's repId, specimen, repTime and regTime as extras.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.activity.bean.CheckListBean;

/**
 * Opens CheckListInfoActivity for the tapped item in the second section.
 */
class MedicalDetailsCheckListItemClickListener implements AdapterView.OnItemClickListener {

	final MedicalDetailsActivity activity;

	MedicalDetailsCheckListItemClickListener(MedicalDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's current list, so it matches the rows shown whether the
		// section is expanded or collapsed.
		CheckListBean checkSubItem =
				activity.checkListAdapter.list.get(position);
		Intent intent = new Intent(activity, CheckListInfoActivity.class);
		// The flag is stored as the string "2", so the receiving screen must read it with
		// getStringExtra.
		intent.putExtra("flag","2");
		intent.putExtra("repId", checkSubItem.getRepId());
		intent.putExtra("specimen", checkSubItem.getSpecimen());
		intent.putExtra("repTime", checkSubItem.getRepTime());
		intent.putExtra("regTime", checkSubItem.getRegTime());
		// Started from the activity rather than the list view, so the new screen is stacked above
		// MedicalDetailsActivity.
		activity.startActivity(intent);
	}

}
