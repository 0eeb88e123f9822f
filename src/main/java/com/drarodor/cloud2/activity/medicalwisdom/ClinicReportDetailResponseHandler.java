/*
 * Handles the reply to ClinicReportDetailActivity's detail request. The progress dialog is closed
 * and the JSON is parsed. For code "0", each field of data is copied into the activity before
 * fillViews draws them. Code "501" calls BaseActivity.getCaptcha(). Any other code shows the
 * reply's messageOut, or a default network message when messageOut is empty.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.RequestCallbacks;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.common.TimeUtils;

import org.json.JSONObject;

/**
 * The check-in detail's reply: the visit's check-in fields, then the page is filled.
 */
class ClinicReportDetailResponseHandler implements RequestCallbacks.ResponseCallback {
	final ClinicReportDetailActivity activity;

	ClinicReportDetailResponseHandler(ClinicReportDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response, int tag) {
		// The dialog is dismissed before parsing, so it closes on every outcome, error codes
		// included.
		activity.progressHelper.dismiss();
		JSONObject json = JsonUtils.parseObject(response);
		String code = JsonUtils.getString(json, "code");
		if ("0".equals(code)) {
			JSONObject data = JsonUtils.getJSONObject(json, "data");
			// Every field must be set before fillViews runs at the end, since that call reads them
			// from the activity.
			activity.qrCodeText = JsonUtils.getString(data, "qrCodeText");
			activity.statusFlag = JsonUtils.getString(data, "status");
			activity.queueNo = JsonUtils.getString(data, "queueNo");
			activity.deptName = JsonUtils.getString(data, "deptName");
			activity.doctorName = JsonUtils.getString(data, "doctorName");
			activity.patientName = JsonUtils.getString(data, "patientName");
			activity.sex = JsonUtils.getString(data, "sex");
			activity.age = JsonUtils.getString(data, "age");
			activity.fee = JsonUtils.getString(data, "fee");
			// ampm is stored as the text that TimeUtils.getTimeSignText gives for the raw value,
			// not as the raw value itself.
			activity.ampm = TimeUtils.getTimeSignText(JsonUtils.getString(data, "ampm"));
			activity.categoryName = JsonUtils.getString(data, "categoryName");
			activity.fillViews();
		} else if ("501".equals(code)) {
			BaseActivity.getCaptcha();
		} else {
			String messageOut = JsonUtils.getString(json, "messageOut");
			activity.alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
		}
	}
}
