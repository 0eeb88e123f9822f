/*
 * Plain holder of one allergy record, filled through the setters and read back through the
 * getters; nothing is checked, so each field stays null until it is set.
 */
package com.drarodor.cloud2.activity.bean;

/** One recorded allergy of the patient. */
public class AllergicHistory {
	/**
	 * All six fields are strings as received, recordTime included; no date parsing happens here.
	 */
	private String id, anaphylactogenCode, anaphylactogenName, recordSource, recordTime, symptom;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAnaphylactogenCode() {
		return anaphylactogenCode;
	}

	public void setAnaphylactogenCode(String anaphylactogenCode) {
		this.anaphylactogenCode = anaphylactogenCode;
	}

	public String getAnaphylactogenName() {
		return anaphylactogenName;
	}

	public void setAnaphylactogenName(String anaphylactogenName) {
		this.anaphylactogenName = anaphylactogenName;
	}

	public String getRecordSource() {
		return recordSource;
	}

	public void setRecordSource(String recordSource) {
		this.recordSource = recordSource;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public String getSymptom() {
		return symptom;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}
}
