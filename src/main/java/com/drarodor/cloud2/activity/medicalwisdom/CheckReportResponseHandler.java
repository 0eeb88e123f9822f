/*
 * Fills the check report text from a response of request type 1. Code "0" renders the data content
 * as HTML, or a fixed no-content string when content or data is missing. Code "501" triggers a
 * captcha fetch. Other codes show the server message if there is one. The progress dialog is
 * dismissed after every response.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.text.Html;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpHelper;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.StringUtils;

import org.json.JSONObject;

class CheckReportResponseHandler implements HttpHelper.ResponseCallback {
    final CheckReportActivity activity;

    CheckReportResponseHandler(CheckReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int requestType) {
        JSONObject json = JsonUtils.parseObject(response);
        // A response that doesn't parse, or one of another request type, only dismisses the
        // dialog.
        if (requestType == 1 && json != null) {
            if ("0".equals(JsonUtils.getString(json, "code"))) {
                JSONObject data = JsonUtils.getJSONObject(json, "data");
                if (data != null) {
                    String content = JsonUtils.getString(data, "content");
                    if (StringUtils.isNotEmpty(content)) {
                        // Html.fromHtml turns the content's markup into styled text for the view.
                        activity.contentView.setText(Html.fromHtml(content));
                    } else {
                        activity.contentView.setText(activity.getString(R.string.check_no_responsibility));
                    }
                } else {
                    activity.contentView.setText(activity.getString(R.string.check_no_responsibility));
                }
            } else if (JsonUtils.getString(json, "code")
                    .equals("501")) {
                BaseActivity.getCaptcha();
            } else {
                String messageOut = JsonUtils.getString(json, "messageOut");
                // An error code with no messageOut shows nothing and leaves the previous text in
                // place.
                if (messageOut != null && !messageOut.equals("")) {
                    activity.alertMyDialog(messageOut);
                }
            }
        }
        activity.progressHelper.dismiss();
    }
}
