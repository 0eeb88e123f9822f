/*
 * Mutable pair of a department's name and id, set by the search's parser and read back for its
 * list; both stay null until set.
 */
package com.drarodor.cloud2.activity.bean;

/** A department found by the department search. */
public class DepartItem {
	private String departName;
	private String departId;

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public String getDepartId() {
		return departId;
	}

	public void setDepartId(String departId) {
		this.departId = departId;
	}
}
