/*
 * Mutable holder of a found doctor's photo, name, ids and department name, filled by the search's
 * parser.
 */
package com.drarodor.cloud2.activity.bean;

/** A doctor found by the specialist search. */
public class SpecialDoctor {
	/**
	 * photo holds whatever string it is given; no loading or checking happens here.
	 */
	private String photo;
	private String name;
	private String hosId;
	private String docId;
	private String departName;

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHosId() {
		return hosId;
	}

	public void setHosId(String hosId) {
		this.hosId = hosId;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDepartName() {
		return departName;
	}

	/**
	 * departName is a name only; no department id is kept beside it.
	 */
	public void setDepartName(String departName) {
		this.departName = departName;
	}
}
