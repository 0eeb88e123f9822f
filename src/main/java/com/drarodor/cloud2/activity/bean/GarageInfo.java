/*
 * Mutable holder of one floor's parking counts, filled through setters and read back for display.
 */
package com.drarodor.cloud2.activity.bean;

/** A garage floor with its free places. */
public class GarageInfo {
	/**
	 * leftNum and totalNum are strings, so they must be parsed before comparing or subtracting.
	 */
	private String id, floorName, leftNum, updateTime, totalNum;

	public void setId(String id) {
		this.id = id;
	}

	public String getFloorName() {
		return floorName;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public String getLeftNum() {
		return leftNum;
	}

	public void setLeftNum(String leftNum) {
		this.leftNum = leftNum;
	}

	/**
	 * updateTime is kept as received; nothing here checks how fresh the counts are.
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
}
