/*
 * Copies a visit's fields from a JSON row once, in the constructor, into final fields that the
 * getters return unchanged.
 */
package com.drarodor.cloud2.activity.bean;

import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONObject;

/** One visit to check in at: reportStatus "1" while not yet checked in, number the people ahead. */
public class ClinicReportBean {
	private final String deptName, doctorName, reportStatus, number, reportId, visitDate, ampm;

	public ClinicReportBean(JSONObject json) {
		deptName = JsonUtils.getString(json, "deptName");
		doctorName = JsonUtils.getString(json, "doctorName");
		// The row's key is status; it is kept under the name reportStatus.
		reportStatus = JsonUtils.getString(json, "status");
		number = JsonUtils.getString(json, "number");
		// The row has no reportId key; this field takes visitId.
		reportId = JsonUtils.getString(json, "visitId");
		visitDate = JsonUtils.getString(json, "visitDate");
		// ampm is kept as the server sends it; nothing here maps it to morning or afternoon.
		ampm = JsonUtils.getString(json, "ampm");
	}

	public String getDeptName() {
		return deptName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getReportStatus() {
		return reportStatus;
	}

	public String getNumber() {
		return number;
	}

	/** The visit's id. */
	public String getReportId() {
		return reportId;
	}

	public String getVisitDate() {
		return visitDate;
	}

	public String getAmpm() {
		return ampm;
	}
}
