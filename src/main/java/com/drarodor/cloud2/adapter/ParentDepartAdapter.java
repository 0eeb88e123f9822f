/*
 * Fills the department list's array from a cached JSON reply and lets its owner move the
 * highlighted row.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;

import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.prefs.AppStorage;

/** The parent departments of the expert department picker, read from their cached reply. */
public class ParentDepartAdapter extends ChildDepartAdapter {

	public ParentDepartAdapter(Context context) {
		super(context);
	}

	public void loadDeparts(String fileName) {
		// The reply's "departList" array becomes the rows.
		setDeparts(JsonUtils.getJSONArray(AppStorage.loadDepartsJson(fileName), "departList"));
	}

	public void setSelectedPosition(int position) {
		// Only the field changes; the highlight moves at the next redraw.
		selectedPosition = position;
	}
}
