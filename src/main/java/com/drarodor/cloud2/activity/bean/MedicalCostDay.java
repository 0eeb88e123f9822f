/*
 * Mutable holder of one day's header in the bill list: the hospital, the date and the weekday as
 * received strings.
 */
package com.drarodor.cloud2.activity.bean;

/** A day of the settlement bills, as the bill list groups them. */
public class MedicalCostDay {
	private String hosId, visitDate, weekday, hosName;

	public String getHosId() {
		return hosId;
	}

	public void setHosId(String hosId) {
		this.hosId = hosId;
	}

	public String getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}

	/**
	 * weekday is stored as given, not computed from visitDate, so the two can disagree if they are
	 * set inconsistently.
	 */
	public String getWeekday() {
		return weekday;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public String getHosName() {
		return hosName;
	}

	public void setHosName(String hosName) {
		this.hosName = hosName;
	}
}
