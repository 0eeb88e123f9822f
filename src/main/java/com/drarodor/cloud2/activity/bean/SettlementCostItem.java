/*
 * Mutable holder of one cost line of a bill: its type and its amounts, filled through setters.
 */
package com.drarodor.cloud2.activity.bean;

/** One cost of a bill. */
public class SettlementCostItem {
	private String subCostTypeCode, subCostTypeName, amount, itemSpec, units;
	/**
	 * A double, so summing many costs can pick up binary rounding; it is 0.0 until set.
	 */
	private double subCost;

	public void setSubCostTypeCode(String subCostTypeCode) {
		this.subCostTypeCode = subCostTypeCode;
	}

	public String getSubCostTypeName() {
		return subCostTypeName;
	}

	public void setSubCostTypeName(String subCostTypeName) {
		this.subCostTypeName = subCostTypeName;
	}

	public double getSubCost() {
		return subCost;
	}

	public void setSubCost(double subCost) {
		this.subCost = subCost;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setItemSpec(String itemSpec) {
		this.itemSpec = itemSpec;
	}

	public void setUnits(String units) {
		this.units = units;
	}
}
