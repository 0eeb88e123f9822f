/*
 * Reads three fields once from a JSON row into public final fields, which callers use directly.
 */
package com.drarodor.cloud2.activity.bean;

import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONObject;

/** A visit's prescription, known by its number. */
public class PrescriptionBean {
	public final String prescNo, prescName, prescDate;

	public PrescriptionBean(JSONObject json) {
		prescNo = JsonUtils.getString(json, "prescNo");
		prescName = JsonUtils.getString(json, "prescName");
		prescDate = JsonUtils.getString(json, "prescDate");
	}

	/** The row's text. */
	@Override
	public String toString() {
		// Only the name and the date make the row's text; prescNo stays out of it.
		return prescName + "  " + prescDate;
	}
}
