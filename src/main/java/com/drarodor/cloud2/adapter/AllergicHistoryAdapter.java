/*
 * Shows each allergy record as a two-line row through TwoLineAdapter: the allergen's name on top,
 * and its record time and symptom below.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;

import com.drarodor.cloud2.activity.bean.AllergicHistory;

import java.util.ArrayList;

/** The rows of the allergy list: the allergen over its record time and symptom. */
public class AllergicHistoryAdapter extends TwoLineAdapter<AllergicHistory> {

	public AllergicHistoryAdapter(Context context, ArrayList<AllergicHistory> histories) {
		super(context, histories);
	}

	@Override
	protected String[] lines(AllergicHistory history) {
		// Two spaces separate the record time from the symptom on the second line.
		return new String[] { history.getAnaphylactogenName(),
				history.getRecordTime() + "  " + history.getSymptom() };
	}
}
