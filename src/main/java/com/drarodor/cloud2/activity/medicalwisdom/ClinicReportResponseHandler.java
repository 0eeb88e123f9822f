/*
 * Dispatches replies for ClinicReportActivity by tag, after closing its progress dialog. Tag 1
 * stores the hospital id and coordinates, shows or hides the notes panel, then asks for the visit
 * list. Tag 2 only asks for the list again. Any other tag rebuilds reportItems from data.list.
 * Error codes go the same way as in the detail screen: 501 calls getCaptcha, and any other code
 * shows messageOut or a default message.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.ClinicReportBean;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.RequestCallbacks;
import com.drarodor.cloud2.common.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replies of the check-in screen: 1 the hospital's check-in information (its position and notes),
 * after which the visits are read; 2 a check-in, after which they are read again; 3 the visits.
 */
class ClinicReportResponseHandler implements RequestCallbacks.ResponseCallback {
	final ClinicReportActivity activity;

	ClinicReportResponseHandler(ClinicReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response, int tag) {
		activity.progressHelper.dismiss();
		JSONObject json = JsonUtils.parseObject(response);
		String code = JsonUtils.getString(json, "code");
		if ("0".equals(code)) {
			JSONObject data = JsonUtils.getJSONObject(json, "data");
			// The tag is the number the activity passed with its request. Any tag other than 1 or
			// 2 is read as the visit list, so a new request type needs its own branch here.
			if (tag == 1) {
				activity.selectedHosId = JsonUtils.getString(data, "hosId");
				activity.hosLatitude = JsonUtils.getDouble(data, "latitude");
				activity.hosLongitude = JsonUtils.getDouble(data, "longitude");
				String notes = JsonUtils.getString(data, "notes");
				activity.notesView.setText(notes);
				// Empty notes hide the whole layout rather than leaving a blank panel.
				activity.notesLayout.setVisibility(StringUtils.isNotEmpty(notes) ? View.VISIBLE : View.GONE);
				activity.loadVisitList();
			} else if (tag == 2) {
				activity.loadVisitList();
			} else {
				// The list is cleared before it is refilled, so a repeated load replaces the rows
				// instead of appending to them.
				activity.reportItems.clear();
				JSONArray list = JsonUtils.getJSONArray(data, "list");
				// The list != null check covers a reply without a list: the loop then runs zero
				// times and the screen shows no visits.
				for (int i = 0; list != null && i < list.length(); i++) {
					activity.reportItems.add(new ClinicReportBean(JsonUtils.getJSONObject(list, i)));
				}
				// notifyDataSetChanged redraws the list after reportItems was changed in place.
				activity.reportAdapter.notifyDataSetChanged();
			}
		} else if ("501".equals(code)) {
			BaseActivity.getCaptcha();
		} else {
			String messageOut = JsonUtils.getString(json, "messageOut");
			activity.alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
		}
	}
}
