/*
 * Handles each page of the hospital list for the result picker (request type 1). On code "0", page
 * 1 clears the activity's hospitals list and later pages call finishLoad on the list view. The
 * parsed hospitals are then appended, the total row count is shown, and a page shorter than 20
 * marks the list as complete. The activity's page counter decides how the dialog and loading state
 * are closed.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.text.TextUtils;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.HospitalBean;
import com.drarodor.cloud2.common.AreaUtils;
import com.drarodor.cloud2.common.HttpHelper;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.StringUtils;

import java.util.List;

import org.json.JSONObject;

class ChooseHospitalForResultResponseHandler implements HttpHelper.ResponseCallback {
    final ChooseHospitalForResultActivity activity;

    ChooseHospitalForResultResponseHandler(ChooseHospitalForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int requestType) {
        // Only a code "0" response sets this flag; below, it decides whether a later page is
        // rolled back.
        boolean loaded = false;
        if (requestType == 1) {
            JSONObject json = JsonUtils.parseObject(response);

            if (json != null) {
                if ("0".equals(JsonUtils.getString(json, "code"))) {
                    loaded = true;
                    // Page 1 replaces the list, so a refresh doesn't duplicate rows; later pages
                    // append to it.
                    if (activity.page == 1) {
                        activity.hospitals.clear();
                    } else {
                        activity.hospitalListView.finishLoad();
                    }

                    JSONObject data = JsonUtils.getJSONObject(json, "data");
                    JSONObject pager = JsonUtils.getJSONObject(data, "pager");
                    String totalRows = JsonUtils.getString(pager, "totalRows");
                    if (StringUtils.isNotEmpty(totalRows)) {
                        // A missing totalRows shows "0".
                        activity.rowCountView.setText("" + totalRows);
                    } else {
                        activity.rowCountView.setText("0");
                    }

                    List<HospitalBean> hospitals = activity.hospitalListHelper.parseHospitals(data);

                    // 20 is the page size here. A page of 20 rows keeps hasMore true; a page of 19
                    // rows, or of none, sets it false and the list shows that everything is
                    // loaded.
                    if (AreaUtils.isEmpty(hospitals) || hospitals.size() < 20) {
                        activity.hospitalListView.setIsShowAll(true);
                        activity.hasMore = false;
                    } else {
                        activity.hospitalListView.setIsShowAll(false);
                        activity.hasMore = true;
                    }

                    activity.hospitals.addAll(hospitals);

                    // The item click listener is attached only when there is at least one
                    // hospital; it reaches the list through this handler's activity field.
                    if (activity.hospitals != null && activity.hospitals.size() > 0) {
                        activity.setViewVisiableBySynchronization(activity.hosCountLayout);
                        activity.hospitalListView.setOnItemClickListener(new ChooseHospitalForResultItemClickListener(this));
                    } else {
                        activity.setViewGoneBySynchronization(activity.hosCountLayout);
                    }
                    activity.hospitalAdapter.notifyDataSetChanged();

                } else if (JsonUtils.getString(json, "code").equals("501")) {
                    BaseActivity.getCaptcha();
                }
            } else {
                String message = JsonUtils.getString(json, "messageOut");
                if (!TextUtils.isEmpty(message)) {
                    activity.alertMyDialog(message);
                }
            }
        }
        // Only page 1 dismisses the dialog. A later page that failed ends loading here and is
        // asked for again on the next scroll.
        if (activity.page == 1) {
            activity.progressHelper.dismiss();
        } else if (!loaded) {
            // For example, if page 3 fails, the counter drops back to 2, so page 3 is the next one
            // requested.
            activity.page--;
            activity.hospitalListView.finishLoad();
        }
    }
}
