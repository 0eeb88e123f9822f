/*
 * Turns the paged settlement list reply into flat rows on ExamSettlementListTyActivity and updates
 * the list, the empty view and the loading state. Only replies with tag 1 are parsed. A code of 0
 * fills detailList, clearing it first when pageIndex is 1, and reads the page count and lastDate.
 * Code 501 asks for a captcha and any other code shows messageOut. A failed later page steps
 * pageIndex back, and the loading helper is dismissed at the end.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.MedicalCostDetail;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ExamSettlementListTyResponseHandler implements HttpClient.ResponseCallback {

    final ExamSettlementListTyActivity activity;

    ExamSettlementListTyResponseHandler(ExamSettlementListTyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        // loaded becomes true only for a code 0 reply, and the rollback at the end depends on it.
        boolean loaded = false;
        if (tag == 1) {
            if (json != null) {
                if ("0".equals(JsonUtils.getString(json, "code"))) {
                    loaded = true;
                    // Page 1 replaces the list while later pages append to it, so pageIndex must
                    // already hold the requested page when the reply arrives.
                    if (activity.pageIndex == 1) {
                        activity.detailList.clear();
                    }
                    JSONObject data = JsonUtils.getJSONObject(json, "data");
                    if (data != null) {
                        JSONObject pager = JsonUtils.getJSONObject(data, "pager");
                        if (pager != null) {
                            activity.totalPages = JsonUtils.getInt(pager, "totalPages");
                            // Example: pageIndex 2 with totalPages 3 keeps load-more enabled,
                            // while pageIndex 3 marks the list as fully shown. A reply without
                            // pager leaves totalPages and the flag as they were.
                            if (activity.pageIndex < activity.totalPages) {
                                activity.listView.setIsShowAll(false);
                            } else {
                                activity.listView.setIsShowAll(true);
                            }
                        }
                        JSONObject result = JsonUtils.getJSONObject(data, "result");
                        if (result != null) {
                            // Stores the reply's lastDate on the activity.
                            activity.lastDate = JsonUtils.getString(result, "lastDate");
                            JSONArray jsonArray = JsonUtils.getJSONArray(result, "medicalCostList");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = JsonUtils.getJSONObject(jsonArray, i);
                                    if (jsonObject != null) {

                                        // The day-level object adds no row itself. Only its
                                        // difDeptList entries become MedicalCostDetail rows, so a
                                        // day with an empty or missing list contributes nothing.
                                        JSONArray difDeptArray = JsonUtils.getJSONArray(jsonObject, "difDeptList");
                                        if (difDeptArray != null && difDeptArray.length() > 0) {
                                            for (int j = 0; j < difDeptArray.length(); j++) {
                                                JSONObject difObject = JsonUtils.getJSONObject(difDeptArray, j);
                                                if (difObject != null) {
                                                    MedicalCostDetail detail = new MedicalCostDetail();
                                                    // platOrderId is read as an int; every other field
                                                    // is taken as a string.
                                                    detail.setPlatOrderId(JsonUtils.getInt(difObject, "platOrderId"));
                                                    detail.setVisitNo(JsonUtils.getString(difObject, "visitNo"));
                                                    detail.setVisitDate(JsonUtils.getString(difObject, "visitDate"));
                                                    detail.setDeptId(JsonUtils.getString(difObject, "deptId"));
                                                    detail.setDeptName(JsonUtils.getString(difObject, "deptName"));
                                                    detail.setCostTypeCode(JsonUtils.getString(difObject, "costTypeCode"));
                                                    detail.setCostTypeName(JsonUtils.getString(difObject, "costTypeName"));
                                                    detail.setTotalCost(JsonUtils.getString(difObject, "totalCost"));
                                                    detail.setHosId(JsonUtils.getString(difObject, "hosId"));
                                                    detail.setHosName(JsonUtils.getString(difObject, "hosName"));
                                                    detail.setPaySeq(JsonUtils.getString(difObject, "paySeq"));
                                                    activity.detailList.add(detail);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                    // Only later pages end the list's load-more state here; page 1 skips it.
                    if (activity.pageIndex != 1) activity.listView.loadComplete();

                } else {
                    // Code 501 triggers a captcha fetch instead of a message. An empty or missing
                    // messageOut shows nothing.
                    if (JsonUtils.getString(json, "code").equals("501")) {
                        BaseActivity.getCaptcha();
                    } else {
                        String messageOut = JsonUtils.getString(json, "messageOut");
                        if (messageOut != null && !messageOut.equals("")) {
                            activity.alertMyDialog(messageOut);
                        }
                    }
                }

                // Visibility follows the whole accumulated list, not just this page, so a later
                // empty page keeps earlier rows visible.
                if (activity.detailList != null && activity.detailList.size() > 0) { //有数据显示
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);

                    // A new item listener is attached on each reply that leaves rows, and it
                    // replaces the previous one.
                    activity.listView.setOnItemClickListener(new ExamSettlementListTyItemClickListener(this));
                } else { //无数据显示
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }

            }
        }
        // Reached on every path, including failed requests and unparseable bodies. A later page
        // that failed ends its load and is asked for again on the next scroll.
        if (!loaded && activity.pageIndex != 1) {
            activity.pageIndex--;
            activity.listView.loadComplete();
        }
        // The loading view is dismissed for any tag or outcome.
        activity.loadingHelper.dismiss();

    }

}
