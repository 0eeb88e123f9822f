/*
 * Filled through setters; of its ten strings only cardNumber, cardType, cardTypeName, hosId,
 * hosName and commonFlag can be read back.
 */
package com.drarodor.cloud2.activity.bean;

/** A patient's visit card of one hospital, or a card type that a hospital issues. */
public class VisitCard {
	/**
	 * An int that stays 0 until set.
	 */
	private int id;
	/**
	 * cardType and cardTypeName are a code and its name, set separately so they can disagree;
	 * hosId and hosName are a pair in the same way.
	 */
	private String cardNumber, cardType, defaultFlag, cardTypeName, appImei, psnId, hosId, hosName,
			sysCode, commonFlag;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardType() {
		return cardType;
	}

	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}

	public String getCardTypeName() {
		return cardTypeName;
	}

	public void setAppImei(String appImei) {
		this.appImei = appImei;
	}

	public void setPsnId(String psnId) {
		this.psnId = psnId;
	}

	public void setHosId(String hosId) {
		this.hosId = hosId;
	}

	public String getHosId() {
		return hosId;
	}

	public void setHosName(String hosName) {
		this.hosName = hosName;
	}

	public String getHosName() {
		return hosName;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public void setCommonFlag(String commonFlag) {
		this.commonFlag = commonFlag;
	}

	/**
	 * commonFlag is returned as received; nothing here checks its value.
	 */
	public String getCommonFlag() {
		return commonFlag;
	}
}
