/*
 * Groups ScheduleInfo rows under one category's code and name; the list is kept as it is passed
 * in.
 */
package com.drarodor.cloud2.activity.bean;

import java.util.List;

/** The schedules of a department under one clinic category, such as the experts' clinic. */
public class ScheduleCategory {
	private String categoryCode;
	private String categoryName;
	private List<ScheduleInfo> schedules;

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public List<ScheduleInfo> getSchedules() {
		return schedules;
	}

	/**
	 * The list reference is stored as given, so later changes by the caller show here; it stays
	 * null until set.
	 */
	public void setSchedules(List<ScheduleInfo> schedules) {
		this.schedules = schedules;
	}
}
