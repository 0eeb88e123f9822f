/*
 * Mutable id and name pair of one filter option; both strings stay null until set.
 */
package com.drarodor.cloud2.activity.bean;

/** A filter option of the hospital and doctor search: the kind of result to search for. */
public class SearchResultItem {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
