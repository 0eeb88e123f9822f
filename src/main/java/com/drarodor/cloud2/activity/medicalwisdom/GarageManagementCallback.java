/*
 * Handles the garage list reply for request id 1. Code "0" turns each element of the data array
 * into a GarageInfo, appends it to the activity's garageList and redraws garageAdapter. Code "501"
 * calls BaseActivity.getCaptcha, and other codes show the server's messageOut when present. The
 * loading dialog is dismissed last on every path.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.text.TextUtils;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.GarageInfo;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class GarageManagementCallback implements HttpClient.ResponseCallback {
    private final GarageManagementActivity activity;

    GarageManagementCallback(GarageManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int what) {
        JSONObject json = JsonUtils.parseObject(response);
        if (what == 1 && json != null) {
            if ("0".equals(JsonUtils.getString(json, "code"))) {
                JSONArray dataArray = JsonUtils.getJSONArray(json, "data");

                if (dataArray != null && dataArray.length() > 0) {
                    // The sync view is shown only when the reply holds at least one item.
                    activity.setViewVisiableBySynchronization(activity.syncView);
                    // One timestamp, formatted with the activity's dateFormat, is taken for the
                    // whole batch, so every item from a reply shares the same update time.
                    Date syncDate = new Date();
                    String syncTime = activity.dateFormat.format(syncDate);
                    int size = dataArray.length();
                    for (int i = 0; i < size; i++) {
                        try {
                            JSONObject obj = dataArray.getJSONObject(i);
                            GarageInfo info = new GarageInfo();
                            info.setId(JsonUtils.getString(obj, ""));
                            info.setFloorName(JsonUtils.getString(obj, "floorName"));
                            info.setLeftNum(JsonUtils.getString(obj, "leftNum"));
                            info.setUpdateTime(syncTime);
                            info.setTotalNum(JsonUtils.getString(obj, "totalNum"));
                            activity.garageList.add(info);
                        } catch (Exception e) {
                            // A failing element ends the loop: items already added stay in
                            // garageList and the rest of the array is skipped.
                            break;
                        }
                    }

                }

                // This checks the whole garageList, so entries from earlier replies count even
                // when this reply was empty.
                if (activity.garageList != null && activity.garageList.size() > 0) {
                    activity.garageAdapter.notifyDataSetChanged();
                    activity.alertMyDialog("");
                } else {
                    activity.alertMyDialog("");
                }

            } else if (JsonUtils.getString(json, "code").equals("501")) {
                BaseActivity.getCaptcha();
            } else {
                String msg = JsonUtils.getString(json, "messageOut");
                if (!TextUtils.isEmpty(msg)) {
                    activity.alertMyDialog(msg);
                }
            }
        }
        activity.loadingHelper.dismiss();
    }
}
