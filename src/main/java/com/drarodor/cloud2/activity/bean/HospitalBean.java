/*
 * Mutable holder of one hospital's identity, display data and flags, filled through setters with
 * the strings the lists send.
 */
package com.drarodor.cloud2.activity.bean;

/** A hospital of the area, as the hospital lists send it. */
public class HospitalBean {
	/**
	 * All ten fields are strings that stay null until set, so a flag the list leaves out reads
	 * null rather than empty, and a caller testing for empty must also handle null.
	 */
	private String hosId, hosName, hosAliasName, level, logoUrl, hosUrl, openFlag, status,
			deptFlag, defaultFlag;

	public String getHosId() {
		return hosId;
	}

	public void setHosId(String hosId) {
		// The setters do no checking; a flag keeps whatever string it is given, case and spaces
		// included.
		this.hosId = hosId;
	}

	public String getHosName() {
		return hosName;
	}

	public void setHosName(String hosName) {
		this.hosName = hosName;
	}

	public String getHosAliasName() {
		return hosAliasName;
	}

	public void setHosAliasName(String hosAliasName) {
		this.hosAliasName = hosAliasName;
	}

	/**
	 * level is kept as a string as received; no ranking or number is derived from it.
	 */
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * logoUrl is held apart from hosUrl and is stored as given, with no check that it is a usable
	 * address.
	 */
	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	/** The hospital's own web page. */
	public String getHosUrl() {
		return hosUrl;
	}

	public void setHosUrl(String hosUrl) {
		this.hosUrl = hosUrl;
	}

	/** Whether the hospital takes registrations: ConfirmFlag's value, empty for open. */
	public String getOpenFlag() {
		return openFlag;
	}

	public void setOpenFlag(String openFlag) {
		this.openFlag = openFlag;
	}

	/** Whether the hospital has information to show: ConfirmFlag's value, empty for none. */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/** Whether the hospital has departments: ConfirmFlag's value, empty for yes. */
	public String getDeptFlag() {
		return deptFlag;
	}

	public void setDeptFlag(String deptFlag) {
		this.deptFlag = deptFlag;
	}

	/** The settlement's default hospital: ConfirmFlag's code. */
	public String getDefaultFlag() {
		return defaultFlag;
	}

	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}
}
