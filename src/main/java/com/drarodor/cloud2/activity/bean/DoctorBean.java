package com.drarodor.cloud2.activity.bean;

import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONObject;

/** A doctor found by the expert search, as the server's row gives it. */
public class DoctorBean {
	private final JSONObject row;

	public DoctorBean(JSONObject row) {
		this.row = row;
	}

	private String get(String key) {
		return JsonUtils.getString(row, key);
	}

	public String getPhotoUrl() {
		return get("photoUrl");
	}

	public String getDoctorName() {
		return get("doctorName");
	}

	public String getDoctorTitle() {
		return get("doctorTitle");
	}

	public String getHosName() {
		return get("hosName");
	}

	public String getDeptName() {
		return get("deptName");
	}

	public String getIntroduction() {
		return get("introduction");
	}

	public String getHosId() {
		return get("hosId");
	}

	public String getDocId() {
		return get("docId");
	}

	public String getHosAliasName() {
		return get("hosAliasName");
	}
}
