/*
 * Reads five fields once from a JSON row in the constructor and keeps them final; toString builds
 * the list row's text from them.
 */
package com.drarodor.cloud2.activity.bean;

import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONObject;

/** A visit's lab test request: its report id, specimen, and when it was taken and reported. */
public class CheckListBean {
	/**
	 * repName has no getter and is read only by toString.
	 */
	private final String repId, repName, specimen, repTime, regTime;

	public CheckListBean(JSONObject json) {
		repId = JsonUtils.getString(json, "repId");
		repName = JsonUtils.getString(json, "repName");
		specimen = JsonUtils.getString(json, "specimen");
		repTime = JsonUtils.getString(json, "repTime");
		regTime = JsonUtils.getString(json, "regTime");
	}

	public String getRepId() {
		return repId;
	}

	public String getSpecimen() {
		return specimen;
	}

	public String getRepTime() {
		return repTime;
	}

	public String getRegTime() {
		return regTime;
	}

	/** The row's text. */
	@Override
	public String toString() {
		// With repName "Blood", specimen "Serum" and repTime "10:00" the row reads "Blood  Serum
		// 10:00"; a null field shows as "null".
		return repName + "  " + specimen + "  " + repTime;
	}
}
