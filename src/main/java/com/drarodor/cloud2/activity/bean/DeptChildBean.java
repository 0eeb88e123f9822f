/*
 * Keeps a reference to the row and looks up deptName and deptId on each call, so no field is
 * copied when the bean is built.
 */
package com.drarodor.cloud2.activity.bean;

import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONObject;

/** A department found by the department search, as the server's row gives it. */
public class DeptChildBean {
	private final JSONObject row;

	public DeptChildBean(JSONObject row) {
		this.row = row;
	}

	public String getDeptName() {
		return JsonUtils.getString(row, "deptName");
	}

	public String getDeptId() {
		return JsonUtils.getString(row, "deptId");
	}
}
