/*
 * Reads the lab report reply for LabReportDetailMyReportActivity. Code "0" writes the data
 * object's fields into the activity's text views and rebuilds reportGroups before notifying
 * reportAdapter. Code "501" calls BaseActivity.getCaptcha, and any other code shows messageOut or
 * a fixed alert. The activity owns every view and the group list; this callback only writes into
 * them.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.LabReportGroup;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.RequestCallbacks;
import com.drarodor.cloud2.common.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lab report's reply: fills the report's texts and its groups of results.
 */
class LabReportCallback implements RequestCallbacks.ResponseCallback {
    final LabReportDetailMyReportActivity activity;

    LabReportCallback(LabReportDetailMyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        // The literal comes first in each comparison, so a missing code is null, matches neither
        // "0" nor "501", and falls to the alert branch.
        if ("0".equals(code)) {
            JSONObject data = JsonUtils.getJSONObject(json, "data");
            activity.labIdView.setText(JsonUtils.getString(data, "repId"));
            activity.titleView.setText(JsonUtils.getString(data, "repName"));
            activity.hospitalView.setText(JsonUtils.getString(data, "hosName"));
            activity.sampleTypeView.setText(JsonUtils.getString(data, "sampleType"));
            activity.sampleTimeView.setText(JsonUtils.getString(data, "sampleTime"));
            activity.billingDepartmentView.setText(JsonUtils.getString(data, "billingDept"));
            activity.billingDoctorView.setText(JsonUtils.getString(data, "billingDoctor"));
            activity.labTimeView.setText(JsonUtils.getString(data, "labTime"));
            activity.labDoctorView.setText(JsonUtils.getString(data, "labDoctor"));
            activity.reportTimeView.setText(JsonUtils.getString(data, "reportTime"));
            activity.reportDoctorView.setText(JsonUtils.getString(data, "reportDoctor"));
            // Clearing first keeps a repeated reply from adding its groups on top of the earlier
            // ones.
            activity.reportGroups.clear();
            JSONArray groups = JsonUtils.getJSONArray(data, "groups");
            // A missing groups array leaves the list empty instead of failing, because the null
            // test is part of the loop condition.
            for (int i = 0; groups != null && i < groups.length(); i++) {
                activity.reportGroups.add(new LabReportGroup(JsonUtils.getJSONObject(groups, i)));
            }
            // The rows redraw only after this notice, which comes once every group has been added.
            activity.reportAdapter.notifyDataSetChanged();
        } else if ("501".equals(code)) {
            BaseActivity.getCaptcha();
        } else {
            String messageOut = JsonUtils.getString(json, "messageOut");
            // An empty or absent messageOut falls back to the fixed network-retry message.
            activity.alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
        }
    }
}
