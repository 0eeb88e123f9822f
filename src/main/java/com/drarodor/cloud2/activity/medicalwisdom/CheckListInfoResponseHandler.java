package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.activity.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

class CheckListInfoResponseHandler implements com.drarodor.cloud2.common.HttpHelper.ResponseCallback {
    final CheckListInfoActivity activity;

    CheckListInfoResponseHandler(CheckListInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Only requestType 2 is handled. Every other type just dismisses the dialog.
     */
    @Override
    public void onResponse(String response, int requestType) {
        JSONObject json = com.drarodor.cloud2.common.JsonUtils.parseObject(response);
        if (requestType == 2) {
            if ("0".equals(com.drarodor.cloud2.common.JsonUtils.getString(json, "code"))) {
                JSONObject data = com.drarodor.cloud2.common.JsonUtils.getJSONObject(json, "data");
                if (data != null) {
                    JSONArray list = com.drarodor.cloud2.common.JsonUtils.getJSONArray(data, "list");
                    // An empty list leaves the views and the stored data untouched, and no message
                    // is shown.
                    if (list.length() > 0) {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);
                        // Stored under "checklistinfo", the same key the row click listener reads
                        // entries from.
                        com.drarodor.cloud2.prefs.AppStorage.saveCheckListJson(data, "checklistinfo");
                        activity.checkListAdapter.notifyDataSetChanged();
                    }
                }

            } else if (com.drarodor.cloud2.common.JsonUtils.getString(json, "code")
                    .equals("501")) {
                // Code "501" asks for a captcha instead of showing an error.
                BaseActivity.getCaptcha();
            } else {
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                String messageOut = com.drarodor.cloud2.common.JsonUtils.getString(json, "messageOut");
                if (com.drarodor.cloud2.common.StringUtils.isNotEmpty(messageOut)) {
                    activity.alertMyDialog(messageOut);
                } else {
                    activity.alertMyDialog("网络不稳定，请稍后重试！");
                }
            }
        }
        // Dismissed on every path, including unhandled request types.
        activity.progressHelper.dismiss();
    }
}
