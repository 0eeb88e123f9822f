/*
 * Keeps a reference to the row and reads status as an int on each call; getStatus is the only
 * accessor.
 */
package com.drarodor.cloud2.activity.bean;

import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONObject;

/** A medicine reminder of the patient, as the server's row gives it; status 0 is unread. */
public class MedicinalRemindBean {
	private final JSONObject row;

	public MedicinalRemindBean(JSONObject row) {
		this.row = row;
	}

	public int getStatus() {
		return JsonUtils.getInt(row, "status");
	}
}
