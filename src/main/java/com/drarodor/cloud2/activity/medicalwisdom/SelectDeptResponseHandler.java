/*
 * Handles server replies for the department screen. Request type 1 carries area and department
 * data. On code "0" the extracted data is cached under the activity's cacheKey; on the first load
 * the first area is selected and its deptlist shown, and later loads only redraw the area list.
 * Request type 2 carries startup data, which is saved and applied to the activity. Type 1 failures
 * with code 501 call getCaptcha, and other failures show messageOut in a dialog.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.text.TextUtils;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.prefs.AppStorage;

import org.json.JSONArray;
import org.json.JSONObject;

class SelectDeptResponseHandler implements HttpClient.ResponseCallback {
    final SelectDepartmentActivity activity;

    SelectDeptResponseHandler(SelectDepartmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int requestType) {
        if (requestType == 1) {

            // For type 1 the loading dialog is dismissed before parsing, so it closes even when
            // the reply cannot be read; type 2 leaves it alone.
            activity.loadingHelper.dismiss();

            JSONObject json = JsonUtils.parseObject(response);
            if (json != null) {
                if ("0".equals(JsonUtils.getString(json, "code"))) {
                    JSONObject data = JsonUtils.getJSONObject(json, "data");
                    if (data != null) {

                        // extractData runs on the same data object here and again in the
                        // first-load branch, so the cached copy and the shown list come from
                        // identical input.
                        AppStorage.saveDepartmentAreasJson(SelectDepartmentActivity.extractData(activity,data), activity.cacheKey);


                        // firstLoad turns off after the first successful reply, so later replies
                        // do not reset the selection to the first area.
                        if (activity.firstLoad) {

                            JSONArray dataList = JsonUtils.getJSONArray(SelectDepartmentActivity.extractData(activity,data), "dataList");
                            activity.areaAdapter.setKey(activity.cacheKey);
                            activity.areaAdapter.setSelected(0);
                            activity.areaAdapter.notifyDataSetChanged();

                            // Index 0 picks the first area, and its deptlist fills the same
                            // deptList field that the area and item click listeners use.
                            JSONObject item = JsonUtils.getJSONObject(dataList, 0);
                            activity.deptList = JsonUtils.getJSONArray(item, "deptlist");
                            activity.deptAdapter.setData(activity.deptList);
                            activity.deptAdapter.notifyDataSetChanged();
                            activity.firstLoad = false;
                        } else {
                            activity.areaAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (JsonUtils.getString(json, "code").equals("501")) {
                        BaseActivity.getCaptcha();
                    } else {
                        String txt = JsonUtils.getString(json, "messageOut");
                        if (!TextUtils.isEmpty(txt)) {
                            activity.alertMyDialog(txt);
                        }
                    }
                }
            }
        } else if (requestType == 2) {

            // A type 2 reply is applied whenever it has a data object; its code field is not
            // checked.
            JSONObject json = JsonUtils.parseObject(response);
            if (json != null) {
                JSONObject data = JsonUtils.getJSONObject(json, "data");
                if (data != null) {
                    AppStorage.saveStartup(data);
                    SelectDepartmentActivity.applyData(activity,data);

                }
            }
        }
    }
}
