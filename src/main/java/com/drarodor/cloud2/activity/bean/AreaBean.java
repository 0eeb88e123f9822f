/*
 * Wraps one JSON row and reads each field on demand through JsonUtils, so nothing is copied when
 * the bean is built. Because the three kinds of home use different keys, a caller must pick the
 * getters that match where the row came from.
 */
package com.drarodor.cloud2.activity.bean;

import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONObject;

/**
 * One service of a home's grid, as the server's row gives it. The hospital home reads name (the
 * function code), title and openFlag; the area homes funcCode, funcName and isOpen; the more
 * services list name (the label), funCode and isOpen.
 */
public class AreaBean {
	/**
	 * Held by reference, so changes the caller makes to the row later show through the getters.
	 */
	private final JSONObject row;

	public AreaBean(JSONObject row) {
		this.row = row;
	}

	/**
	 * Every getter goes through here, so a missing key gives whatever JsonUtils.getString returns
	 * for it.
	 */
	private String get(String key) {
		return JsonUtils.getString(row, key);
	}

	public String getName() {
		return get("name");
	}

	public String getTitle() {
		return get("title");
	}

	public String getType() {
		return get("type");
	}

	public String getUrl() {
		return get("url");
	}

	public String getIconType() {
		return get("iconType");
	}

	public String getIconUrl() {
		return get("iconUrl");
	}

	public String getOpenFlag() {
		return get("openFlag");
	}

	public String getFuncName() {
		return get("funcName");
	}

	public String getFuncCode() {
		return get("funcCode");
	}

	public String getFuncType() {
		return get("funcType");
	}

	public String getFuncUrl() {
		return get("funcUrl");
	}

	public String getIsOpen() {
		return get("isOpen");
	}

	/**
	 * funCode, with one c, is a separate key from funcCode; the two are never merged.
	 */
	public String getFunCode() {
		return get("funCode");
	}

	public String getFunType() {
		return get("funType");
	}
}
