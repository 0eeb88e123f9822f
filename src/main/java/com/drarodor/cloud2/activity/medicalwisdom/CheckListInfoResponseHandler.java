/*
 * Handles the check list query response for request type 2. Code "0" with a non-empty list shows
 * the list, stores the data block under the checklistinfo key and refreshes the adapter. Code
 * "501" triggers a captcha fetch. Any other code hides the list and shows the server message, or a
 * default network warning when there is none. The progress dialog is dismissed after every
 * response, whatever its type.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpHelper;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppStorage;

import org.json.JSONArray;
import org.json.JSONObject;

class CheckListInfoResponseHandler implements HttpHelper.ResponseCallback {
    final CheckListInfoActivity activity;

    CheckListInfoResponseHandler(CheckListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int requestType) {
        JSONObject json = JsonUtils.parseObject(response);
        if (requestType == 2) {
            if ("0".equals(JsonUtils.getString(json, "code"))) {
                JSONObject data = JsonUtils.getJSONObject(json, "data");
                if (data != null) {
                    JSONArray list = JsonUtils.getJSONArray(data, "list");
                    // An empty list stores nothing and leaves both views as they were.
                    if (list.length() > 0) {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);
                        // The item click listener later reloads this block under the same key and
                        // indexes its list by row position.
                        AppStorage.saveCheckListJson(data, "checklistinfo");
                        activity.checkListAdapter.notifyDataSetChanged();
                    }
                }

            } else if (JsonUtils.getString(json, "code")
                    .equals("501")) {
                BaseActivity.getCaptcha();
            } else {
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                String messageOut = JsonUtils.getString(json, "messageOut");
                if (StringUtils.isNotEmpty(messageOut)) {
                    activity.alertMyDialog(messageOut);
                } else {
                    activity.alertMyDialog("网络不稳定，请稍后重试！");
                }
            }
        }
        activity.progressHelper.dismiss();
    }
}
