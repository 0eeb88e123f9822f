/*
 * Mutable holder of one schedule row, filled through setters named after the server's keys and
 * read through getters with shorter names, so a reader must pair them by field rather than by
 * name.
 */
package com.drarodor.cloud2.activity.bean;

/** One row of a doctor's schedule: a day's half, its state and fees. */
public class ScheduleBean {
	private int index;
	private String schDate;
	private String ampm;
	private String schState;
	private String schStateName;
	private String schId;
	private String regFee;
	private String fee;
	private String categor;
	private String categorName;
	private String deptId;
	private String deptName;

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * getDate returns schDate, which setSchDate fills.
	 */
	public String getDate() {
		return schDate;
	}

	public void setSchDate(String schDate) {
		this.schDate = schDate;
	}

	/**
	 * getTime returns ampm, the day's half, not a clock time.
	 */
	public String getTime() {
		return ampm;
	}

	public void setAmpm(String ampm) {
		this.ampm = ampm;
	}

	/**
	 * getState and getStateText return schState and schStateName: a state code and its name, set
	 * separately so they can disagree.
	 */
	public String getState() {
		return schState;
	}

	public void setSchState(String schState) {
		this.schState = schState;
	}

	public String getStateText() {
		return schStateName;
	}

	public void setSchStateName(String schStateName) {
		this.schStateName = schStateName;
	}

	public String getSchId() {
		return schId;
	}

	public void setSchId(String schId) {
		this.schId = schId;
	}

	/**
	 * regFee and fee are separate strings; nothing here adds or parses them.
	 */
	public String getRegFee() {
		return regFee;
	}

	public void setRegFee(String regFee) {
		this.regFee = regFee;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	/**
	 * categor and categorName are another code and name pair, set separately.
	 */
	public String getCategor() {
		return categor;
	}

	public void setCategor(String categor) {
		this.categor = categor;
	}

	public String getCategorName() {
		return categorName;
	}

	public void setCategorName(String categorName) {
		this.categorName = categorName;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
}
