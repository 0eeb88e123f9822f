/*
 * Turns each LabReportGroup into the two strings that TwoLineAdapter shows for its row.
 */
package com.drarodor.cloud2.activity.bean;

import android.content.Context;
import android.text.TextUtils;

import com.drarodor.cloud2.adapter.TwoLineAdapter;

import java.util.ArrayList;

/** A lab report's groups, a row each: the group's name over its results, a line each. */
public class LabReportAdapter extends TwoLineAdapter<LabReportGroup> {

	public LabReportAdapter(Context context, ArrayList<LabReportGroup> groups) {
		super(context, groups);
	}

	@Override
	protected String[] lines(LabReportGroup group) {
		// TextUtils.join calls each LabItem's toString, so a group with two items gives two lines
		// under its name; a group with none gives an empty second line.
		return new String[] { group.groupName, TextUtils.join("\n", group.items) };
	}
}
