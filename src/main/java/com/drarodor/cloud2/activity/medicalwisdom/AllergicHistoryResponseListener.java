/*
 * Handles replies for AllergicHistoryActivity and tells requests apart by the tag passed with
 * them. On code 0, tag 1 rebuilds the activity's historyList from data.list and redraws, while tag
 * 2 toasts and calls loadAllergicList so the list is fetched again. Code 501 calls
 * BaseActivity.getCaptcha. Any other code shows the server's messageOut, or a generic retry
 * message when that is empty.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.AllergicHistory;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replies of the allergy list (tag 1: data.list replaces the rows) and of a delete (tag 2: the
 * list loads again).
 */
class AllergicHistoryResponseListener implements HttpClient.ResponseCallback {

    final AllergicHistoryActivity activity;

    AllergicHistoryResponseListener(AllergicHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            if (tag == 1) {
                // Clearing first makes the reply replace the rows rather than add to them. A reply
                // without data.list leaves the list empty.
                activity.historyList.clear();
                JSONArray list = JsonUtils.getJSONArray(JsonUtils.getJSONObject(json, "data"), "list");
                // Each element becomes one AllergicHistory with its id, allergen code and name,
                // source, time and symptom copied as strings.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = JsonUtils.getJSONObject(list, i);
                    AllergicHistory history = new AllergicHistory();
                    history.setId(JsonUtils.getString(item, "id"));
                    history.setAnaphylactogenCode(JsonUtils.getString(item, "anaphylactogenCode"));
                    history.setAnaphylactogenName(JsonUtils.getString(item, "anaphylactogenName"));
                    history.setRecordSource(JsonUtils.getString(item, "recordSource"));
                    history.setRecordTime(JsonUtils.getString(item, "recordTime"));
                    history.setSymptom(JsonUtils.getString(item, "symptom"));
                    activity.historyList.add(history);
                }
                // The rows were changed in place, so the adapter is notified to redraw.
                activity.historyAdapter.notifyDataSetChanged();
            } else if (tag == 2) {
                activity.showToast("删除成功");
                activity.loadAllergicList();
            }
        } else if ("501".equals(code)) {
            // On code 501 the list is left as it was and a captcha is requested.
            BaseActivity.getCaptcha();
        } else {
            String messageOut = JsonUtils.getString(json, "messageOut");
            activity.alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
        }
    }
}
