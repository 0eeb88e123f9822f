package com.drarodor.cloud2.activity.medicalwisdom;

import android.text.Html;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;

import org.json.JSONObject;

class CheckReportResponseHandler implements com.drarodor.cloud2.common.HttpHelper.ResponseCallback {
    final CheckReportActivity activity;

    CheckReportResponseHandler(CheckReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int requestType) {
        JSONObject json = com.drarodor.cloud2.common.JsonUtils.parseObject(response);
        // A reply that fails to parse, or another request type, only dismisses the dialog.
        if (requestType == 1 && json != null) {
            if ("0".equals(com.drarodor.cloud2.common.JsonUtils.getString(json, "code"))) {
                JSONObject data = com.drarodor.cloud2.common.JsonUtils.getJSONObject(json, "data");
                if (data != null) {
                    String content = com.drarodor.cloud2.common.JsonUtils.getString(data, "content");
                    // Content is HTML. An empty or missing body shows the check_no_responsibility
                    // text instead.
                    if (com.drarodor.cloud2.common.StringUtils.isNotEmpty(content)) {
                        activity.contentView.setText(Html.fromHtml(content));
                    } else {
                        activity.contentView.setText(activity.getString(R.string.check_no_responsibility));
                    }
                } else {
                    activity.contentView.setText(activity.getString(R.string.check_no_responsibility));
                }
            } else if (com.drarodor.cloud2.common.JsonUtils.getString(json, "code")
                    .equals("501")) {
                BaseActivity.getCaptcha();
            } else {
                // An error without messageOut shows no dialog at all.
                String messageOut = com.drarodor.cloud2.common.JsonUtils.getString(json, "messageOut");
                if (messageOut != null && !messageOut.equals("")) {
                    activity.alertMyDialog(messageOut);
                }
            }
        }
        // Dismissed on every path.
        activity.progressHelper.dismiss();
    }
}
