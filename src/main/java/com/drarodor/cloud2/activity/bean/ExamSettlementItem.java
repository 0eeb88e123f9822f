/*
 * Mutable holder of one registration's numbers, department and doctor, filled through setters and
 * read back for the day's list.
 */
package com.drarodor.cloud2.activity.bean;

/** One registration of a day. */
public class ExamSettlementItem {
	/**
	 * appointmentNumber and transactNo are separate strings; neither is derived from the other.
	 */
	private String appointmentNumber, transactNo, deptName, deptCode, docName;

	public String getAppointmentNumber() {
		return appointmentNumber;
	}

	public void setAppointmentNumber(String appointmentNumber) {
		this.appointmentNumber = appointmentNumber;
	}

	public String getTransactNo() {
		return transactNo;
	}

	public void setTransactNo(String transactNo) {
		this.transactNo = transactNo;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}
}
