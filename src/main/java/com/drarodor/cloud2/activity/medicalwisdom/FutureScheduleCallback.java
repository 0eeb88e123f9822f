/*
 * Turns the reply to the future-schedule request (request id 1) into ScheduleCategory objects,
 * each holding the ScheduleInfo items built by FutureScheduleActivity.getScheduleInfo, and appends
 * them to the activity's scheduleList. The list is then sorted with FutureScheduleComparator and
 * scheduleAdapter is told to redraw. The callback reads and writes the activity's loadingHelper,
 * scheduleList and scheduleAdapter directly, so these must exist before the reply arrives. Code
 * "501" calls BaseActivity.getCaptcha, and any other non-zero code, or a missing data object,
 * shows the load-failed state.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.ScheduleCategory;
import com.drarodor.cloud2.activity.bean.ScheduleInfo;
import com.drarodor.cloud2.common.AreaUtils;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FutureScheduleCallback implements HttpClient.ResponseCallback {
    private final FutureScheduleActivity activity;

    FutureScheduleCallback(FutureScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int what) {
        // Dismissed before the id check, so the loading dialog closes for every reply, including
        // ids this callback otherwise ignores.
        activity.loadingHelper.dismiss();
        if (what == 1) {
            JSONObject json = JsonUtils.parseObject(response);
            if ("0".equals(JsonUtils.getString(json, "code"))) {
                JSONObject dataObject = JsonUtils.getJSONObject(json, "data");
                if (dataObject != null) {
                    JSONArray dataList = JsonUtils.getJSONArray(dataObject, "dataList");
                    if (dataList != null && dataList.length() > 0) {
                        int size = dataList.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject categoryObject = JsonUtils.getJSONObject(dataList, i);
                            String categorName = JsonUtils.getString(categoryObject, "categorName");
                            String categorCode = JsonUtils.getString(categoryObject, "categorCode");
                            JSONArray schemeList = JsonUtils.getJSONArray(categoryObject, "schemeList");
                            ScheduleCategory category = new ScheduleCategory();
                            // Scheme items are appended to the list AreaUtils.getAreaList returns,
                            // so any entries it already holds stay ahead of them.
                            List<ScheduleInfo> list = AreaUtils.getAreaList();
                            if (schemeList != null && schemeList.length() > 0) {
                                int tempSize = schemeList.length();
                                for (int k = 0; k < tempSize; k++) {
                                    JSONObject item = JsonUtils.getJSONObject(schemeList, k);
                                    list.add(activity.getScheduleInfo(item));
                                }
                            }
                            category.setCategoryCode(categorCode);
                            category.setCategoryName(categorName);
                            category.setSchedules(list);
                            // Categories are appended and scheduleList is never cleared here, so
                            // earlier entries remain.
                            activity.scheduleList.add(category);
                        }
                    } else {
                        // An absent or empty dataList shows this notice (no schedule in this
                        // department) and still falls through to the sort and redraw below.
                        activity.alertMyDialog("该科室下暂无排班");
                    }
                    Collections.sort(activity.scheduleList, new FutureScheduleComparator(this));
                    activity.scheduleAdapter.notifyDataSetChanged();
                } else {
                    activity.showLoadFailed();
                }
            } else if ("501".equals(JsonUtils.getString(json, "code"))) {
                BaseActivity.getCaptcha();
            } else {
                activity.showLoadFailed();
            }
        }
    }
}
