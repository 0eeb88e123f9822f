/*
 * Shows each hospital as a two-line row through TwoLineAdapter: its name on top and its level
 * below.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;

import com.drarodor.cloud2.activity.bean.HospitalBean;

import java.util.List;

/** The rows of the hospital list to pick from: name and level. */
public class ResultHospitalAdapter extends TwoLineAdapter<HospitalBean> {

	public ResultHospitalAdapter(Context context, List<HospitalBean> hospitals) {
		super(context, hospitals);
	}

	@Override
	protected String[] lines(HospitalBean hospital) {
		// The first entry becomes the top line and the second the lower one.
		return new String[] { hospital.getHosName(), hospital.getLevel() };
	}
}
