/*
 * Mutable holder of one settleable day: the date, the hospital it belongs to and the patient, all
 * as strings that stay null until set.
 */
package com.drarodor.cloud2.activity.bean;

/** A day of registrations that can be settled. */
public class ExamSettlementDate {
	/**
	 * resDate is a string; any parsing or formatting of the date is left to the caller.
	 */
	private String resDate, hosId, hosName, patientId;

	public String getResDate() {
		return resDate;
	}

	public void setResDate(String resDate) {
		this.resDate = resDate;
	}

	public String getHosId() {
		return hosId;
	}

	public void setHosId(String hosId) {
		this.hosId = hosId;
	}

	public String getHosName() {
		return hosName;
	}

	public void setHosName(String hosName) {
		this.hosName = hosName;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}
}
