/*
 * Reads one result from a JSON row and formats it as a single line for the lab report list.
 */
package com.drarodor.cloud2.activity.bean;

import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONObject;

/** One result of a lab report; flag "H" or "L" marks a result above or below its range. */
public class LabItem {
	private final String itemName, result, unit, range, flag;

	public LabItem(JSONObject json) {
		itemName = JsonUtils.getString(json, "itemName");
		result = JsonUtils.getString(json, "result");
		unit = JsonUtils.getString(json, "unit");
		range = JsonUtils.getString(json, "range");
		flag = JsonUtils.getString(json, "flag");
	}

	/** The item's line: name, result with ↑ or ↓ when out of range, unit and range. */
	@Override
	public String toString() {
		// Any flag other than exactly "H" or "L", including null or lower case, adds no mark.
		String mark = "H".equals(flag) ? " ↑" : "L".equals(flag) ? " ↓" : "";
		// With name "WBC", result "11.2", flag "H", unit "10^9/L" and range "4-10" this gives "WBC
		// 11.2 ↑ 10^9/L  (4-10)".
		return itemName + "  " + result + mark + " " + unit + "  (" + range + ")";
	}
}
