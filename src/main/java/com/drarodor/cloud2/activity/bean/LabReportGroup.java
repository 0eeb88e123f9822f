/*
 * Builds a group from a JSON row, turning each entry of its items array into a LabItem.
 */
package com.drarodor.cloud2.activity.bean;

import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A named group of a lab report's results. */
public class LabReportGroup {
	final String groupName;
	/**
	 * Package-private so LabReportAdapter can read the fields directly.
	 */
	final ArrayList<LabItem> items = new ArrayList<LabItem>();

	public LabReportGroup(JSONObject json) {
		groupName = JsonUtils.getString(json, "groupName");
		JSONArray list = JsonUtils.getJSONArray(json, "items");
		// A missing items array leaves the list empty instead of throwing.
		for (int i = 0; list != null && i < list.length(); i++) {
			items.add(new LabItem(JsonUtils.getJSONObject(list, i)));
		}
	}
}
