/*
 * Mutable holder of one bill, filled through setters from the bill list; the order id is an int
 * and every other field a string that stays null until set.
 */
package com.drarodor.cloud2.activity.bean;

/** One bill of a day: a department's costs of one visit. */
public class MedicalCostDetail {
	/**
	 * An int, so it defaults to 0 until set and cannot hold an id beyond Integer.MAX_VALUE.
	 */
	private int platOrderId;
	/**
	 * totalCost is a string, so any sum over bills must parse it first; a null or non-numeric
	 * value passes through as it is.
	 */
	private String visitNo, visitDate, totalCost, hosName, paySeq, deptId, deptName, costTypeCode, costTypeName, hosId;

	public int getPlatOrderId() {
		return platOrderId;
	}

	public void setPlatOrderId(int platOrderId) {
		this.platOrderId = platOrderId;
	}

	public String getVisitNo() {
		return visitNo;
	}

	public void setVisitNo(String visitNo) {
		this.visitNo = visitNo;
	}

	public String getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}

	public String getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}

	public String getHosName() {
		return hosName;
	}

	public void setHosName(String hosName) {
		this.hosName = hosName;
	}

	/**
	 * paySeq is kept apart from visitNo; neither is derived from the other.
	 */
	public String getPaySeq() {
		return paySeq;
	}

	public void setPaySeq(String paySeq) {
		this.paySeq = paySeq;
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

	public void setCostTypeCode(String costTypeCode) {
		this.costTypeCode = costTypeCode;
	}

	/**
	 * costTypeName is the only part of the cost type that can be read back.
	 */
	public String getCostTypeName() {
		return costTypeName;
	}

	public void setCostTypeName(String costTypeName) {
		this.costTypeName = costTypeName;
	}

	public void setHosId(String hosId) {
		this.hosId = hosId;
	}
}
