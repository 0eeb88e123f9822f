/*
 * Handles each page of the hospital list (request type 1). It dismisses the progress dialog and
 * clears the loading flag at once. On code "0", it appends the parsed hospitals to the activity's
 * list, shows the total row count and advances the page counter. A page shorter than the
 * activity's pageSize sets noMoreData. Code "501" fetches a captcha, and other failures show a
 * message or a default network warning.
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

class ChooseHospitalResponseHandler implements HttpHelper.ResponseCallback {
    final ChooseHospitalActivity activity;

    ChooseHospitalResponseHandler(ChooseHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int requestType) {
        if (requestType == 1) {
            // Resetting these first means every type-1 response, parsable or not, takes the screen
            // out of the loading state.
            activity.progressHelper.dismiss();
            activity.loading = false;
            JSONObject json = JsonUtils.parseObject(response);

            if (json != null) {
                if ("0".equals(JsonUtils.getString(json, "code"))) {
                    JSONObject data = JsonUtils.getJSONObject(json, "data");
                    if (data != null) {
                        JSONObject pager = JsonUtils.getJSONObject(data, "pager");
                        String totalRows = JsonUtils.getString(pager, "totalRows");
                        if (StringUtils.isNotEmpty(totalRows)) {
                            activity.rowCountView.setText("" + totalRows);
                        } else {
                            activity.rowCountView.setText("0");
                        }
                    }
                    // Rows are appended even on page 1; this handler never clears the list.
                    List<HospitalBean> hospitals = activity.hospitalListHelper.parseHospitals(data);
                    // For example, with a pageSize of 20, a page of 12 rows or of none sets
                    // noMoreData, while a full page of 20 leaves it unchanged.
                    if (AreaUtils.isEmpty(hospitals) || hospitals.size() < activity.pageSize) {
                        activity.noMoreData = true;
                    }

                    activity.hospitals.addAll(hospitals);
                    // The page counter advances only after a successful page, so a failed request
                    // leaves it unchanged.
                    activity.page++;
                    activity.loading = false;
                    if (activity.hospitals != null && activity.hospitals.size() > 0) {
                        activity.setViewVisiableBySynchronization(activity.hosCountLayout);
                    } else {
                        activity.setViewGoneBySynchronization(activity.hosCountLayout);
                    }
                    activity.hospitalAdapter.notifyDataSetChanged();

                } else if (JsonUtils.getString(json, "code").equals("501")) {
                    BaseActivity.getCaptcha();
                } else {
                    String messageOut = JsonUtils.getString(json, "messageOut");
                    if (StringUtils.isNotEmpty(messageOut)) {
                        activity.alertMyDialog(messageOut);
                    } else {
                        activity.alertMyDialog("网络不稳定，请稍后重试！");
                    }
                }
            } else {
                activity.loading = false;
                String message = JsonUtils.getString(json, "message");
                if (!TextUtils.isEmpty(message)) {
                    activity.alertMyDialog(message);
                } else {
                    activity.alertMyDialog("网络不稳定，请稍后重试！");
                }
            }
        }
    }
}
