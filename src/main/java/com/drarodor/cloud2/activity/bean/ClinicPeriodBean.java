/*
 * Mutable holder of one clinic period's values, all kept as strings; nothing here parses the times
 * or checks that startTime comes before endTime.
 */
package com.drarodor.cloud2.activity.bean;

/** One clinic period of a schedule: its times, its number and the numbers left (disNo). */
public class ClinicPeriodBean {
	/**
	 * disNo is a string, so a count must be parsed before any arithmetic; a null or non-numeric
	 * value passes through as it is.
	 */
	private String startTime, endTime, numId, timeDesc, timePoint, disNo;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getNumId() {
		return numId;
	}

	public void setNumId(String numId) {
		this.numId = numId;
	}

	public String getTimeDesc() {
		return timeDesc;
	}

	public void setTimeDesc(String timeDesc) {
		this.timeDesc = timeDesc;
	}

	public String getTimePoint() {
		return timePoint;
	}

	public void setTimePoint(String timePoint) {
		this.timePoint = timePoint;
	}

	public String getDisNo() {
		return disNo;
	}

	public void setDisNo(String disNo) {
		this.disNo = disNo;
	}
}
