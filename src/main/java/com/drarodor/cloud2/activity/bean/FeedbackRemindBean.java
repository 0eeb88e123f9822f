/*
 * Wraps the server's message row and reads each field on demand, so the getters see the row as it
 * stands when they are called.
 */
package com.drarodor.cloud2.activity.bean;

import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONObject;

/** A reply to the patient's feedback, as the server's message row gives it; status "0" is unread. */
public class FeedbackRemindBean {
	private final JSONObject row;

	public FeedbackRemindBean(JSONObject row) {
		this.row = row;
	}

	public String getStatus() {
		return JsonUtils.getString(row, "status");
	}

	public String getTime() {
		return JsonUtils.getString(row, "time");
	}

	public String getContent() {
		return JsonUtils.getString(row, "content");
	}

	/**
	 * tsTime and operateTime are keys of their own beside time; none of the three is derived from
	 * another.
	 */
	public String getTsTime() {
		return JsonUtils.getString(row, "tsTime");
	}

	public String getOperateTime() {
		return JsonUtils.getString(row, "operateTime");
	}

	public String getUserContent() {
		return JsonUtils.getString(row, "userContent");
	}
}
