/*
 * Turns a response of request type 0 into clinic period entries. The progress dialog is dismissed
 * first, whatever the outcome. On code "0", each element of data.dataList becomes a
 * ClinicPeriodBean appended to the activity's periods list, and both the period adapter and the
 * time adapter are then refreshed. Code "501" fetches a captcha. Other codes show the server
 * message, or a default network warning.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.ClinicPeriodBean;
import com.drarodor.cloud2.common.HttpHelper;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ChooseClinicPeriodResponseHandler implements HttpHelper.ResponseCallback {
    final ChooseClinicPeriodActivity activity;

    ChooseClinicPeriodResponseHandler(ChooseClinicPeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int requestType) {
        JSONObject json = JsonUtils.parseObject(response);
        // Because the dialog is dismissed before the type check, it also closes for request types
        // this handler otherwise ignores.
        activity.progressHelper.dismiss();
        if (requestType == 0) {
            if ("0".equals(JsonUtils.getString(json, "code"))) {
                JSONObject data = JsonUtils.getJSONObject(json, "data");
                JSONArray dataList = JsonUtils.getJSONArray(data, "dataList");
                // The remaining-slots label is set as soon as the code is "0", even when the list
                // turns out to be empty.
                activity.remainingView.setText("剩余号源");
                if (dataList != null && dataList.length() > 0) {
                    // Entries are appended, not replaced, so a second successful response adds its
                    // periods after the ones already in the list.
                    for (int i = 0; i < dataList.length(); i++) {
                        JSONObject clinic = JsonUtils.getJSONObject(dataList, i);
                        ClinicPeriodBean dataClinic = new ClinicPeriodBean();
                        String disNo = JsonUtils.getString(clinic, "disNo");
                        String startTime = JsonUtils.getString(clinic, "startTime");
                        String endTime = JsonUtils.getString(clinic, "endTime");
                        String numId = JsonUtils.getString(clinic, "numId");
                        String timeDesc = JsonUtils.getString(clinic, "timeDesc");
                        String timePoint = JsonUtils.getString(clinic, "timePoint");
                        dataClinic.setStartTime(startTime);
                        dataClinic.setEndTime(endTime);
                        dataClinic.setNumId(numId);
                        dataClinic.setTimeDesc(timeDesc);
                        dataClinic.setTimePoint(timePoint);
                        dataClinic.setDisNo(disNo);

                        activity.periods.add(dataClinic);
                    }
                    activity.periodAdapter.notifyDataSetChanged();
                    activity.timeAdapter.notifyDataSetChanged();
                } else {
                    // A missing or empty dataList shows a no-data alert instead, and neither
                    // adapter is refreshed.
                    activity.alertMyDialog("暂无数据！");
                }
            } else if ("501".equals(JsonUtils.getString(json, "code"))) {
                BaseActivity.getCaptcha();
            } else {
                String messageOut = JsonUtils.getString(json, "messageOut");
                if (StringUtils.isNotEmpty(messageOut)) {
                    activity.alertMyDialog(messageOut);
                } else {
                    activity.alertMyDialog("网络不稳定，请稍后重试！");
                }
            }
        }
    }
}
