/*
 * Mutable holder of one doctor's half day in a category's list: the schedule id, the doctor, the
 * date and the state's name.
 */
package com.drarodor.cloud2.activity.bean;

/** One schedule of a department's category: a doctor's half day. */
public class ScheduleInfo {
	/**
	 * schId and docId are independent strings; neither is derived from the other.
	 */
	private String schId;
	private String docId;
	private String docName;
	private String schDate;
	private String ampm;
	private String schStateName;

	public String getSchId() {
		return schId;
	}

	public void setSchId(String schId) {
		this.schId = schId;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getSchDate() {
		return schDate;
	}

	public void setSchDate(String schDate) {
		this.schDate = schDate;
	}

	/**
	 * ampm is kept as received; nothing here maps it to a time.
	 */
	public String getAmpm() {
		return ampm;
	}

	public void setAmpm(String ampm) {
		this.ampm = ampm;
	}

	/**
	 * Only the state's name is held here, not a state code.
	 */
	public String getSchStateName() {
		return schStateName;
	}

	public void setSchStateName(String schStateName) {
		this.schStateName = schStateName;
	}
}
