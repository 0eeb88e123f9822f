/*
 * Mutable holder of a doctor's identity, hospital and department, plus display data such as title,
 * photo and introduction; every field is a string and stays null until set.
 */
package com.drarodor.cloud2.activity.bean;

/** A doctor as the searches list it. */
public class DoctorBean {
	/**
	 * Each id has its matching name field beside it, set separately, so nothing keeps an id and
	 * its name consistent.
	 */
	private String docId;
	private String doctorName;
	private String hosId;
	private String hosName;
	private String deptId;
	private String deptName;
	/**
	 * hosAliasName is held apart from hosName; neither falls back to the other when unset.
	 */
	private String doctorTitle, photoUrl, introduction, hosAliasName;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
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

	public String getDoctorTitle() {
		return doctorTitle;
	}

	public void setDoctorTitle(String doctorTitle) {
		this.doctorTitle = doctorTitle;
	}

	/**
	 * photoUrl is stored as given, with no check that it is a usable address.
	 */
	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getHosAliasName() {
		return hosAliasName;
	}

	public void setHosAliasName(String hosAliasName) {
		this.hosAliasName = hosAliasName;
	}
}
