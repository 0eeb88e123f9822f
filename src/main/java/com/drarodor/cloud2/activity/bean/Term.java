/*
 * Mutable holder of one term entry, filled through setters; only code and meaning can be read
 * back.
 */
package com.drarodor.cloud2.activity.bean;

/** One entry of a term list that the server keeps, such as the visit card types. */
public class Term {
	/**
	 * All five fields are strings set as received; invalidFlag is stored, but nothing here filters
	 * on it.
	 */
	private String id, code, domainId, invalidFlag, meaning;

	public void setId(String id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setInvalidFlag(String invalidFlag) {
		this.invalidFlag = invalidFlag;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

	public String getMeaning() {
		return meaning;
	}
}
