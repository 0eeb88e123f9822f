/*
 * Reads a report's nine fields once from a JSON row into final fields, which the getters return
 * unchanged; toString makes the list row's text.
 */
package com.drarodor.cloud2.activity.bean;

import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONObject;

/** A visit's examination report: the part examined, what was seen, the diagnosis and advice. */
public class InspectReportBean {
	/**
	 * regTime and repTime are separate keys, both kept as the strings received.
	 */
	private final String deptName, repName, repId, regTime, description, diagnosis, suggest, repTime,
			part;

	public InspectReportBean(JSONObject json) {
		deptName = JsonUtils.getString(json, "deptName");
		repName = JsonUtils.getString(json, "repName");
		repId = JsonUtils.getString(json, "repId");
		regTime = JsonUtils.getString(json, "regTime");
		description = JsonUtils.getString(json, "description");
		diagnosis = JsonUtils.getString(json, "diagnosis");
		suggest = JsonUtils.getString(json, "suggest");
		repTime = JsonUtils.getString(json, "repTime");
		part = JsonUtils.getString(json, "part");
	}

	public String getDeptName() {
		return deptName;
	}

	public String getRepName() {
		return repName;
	}

	public String getRepId() {
		return repId;
	}

	public String getRegTime() {
		return regTime;
	}

	public String getDescription() {
		return description;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public String getSuggest() {
		return suggest;
	}

	public String getRepTime() {
		return repTime;
	}

	public String getPart() {
		return part;
	}

	/** The row's text. */
	@Override
	public String toString() {
		// With repName "CT", part "Chest" and repTime "2:30" the row reads "CT  Chest  2:30"; a
		// null field shows as "null".
		return repName + "  " + part + "  " + repTime;
	}
}
