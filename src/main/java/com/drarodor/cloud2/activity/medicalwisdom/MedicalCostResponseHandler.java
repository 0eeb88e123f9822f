/*
 * Turns the paged medical cost reply into day groups and their cost rows on
 * ExamSettlementListActivity. For tag 1 and code 0 it clears both lists on page 1. It then appends
 * one MedicalCostDay to groupList and one matching detail list to childList per medicalCostList
 * entry, updates the page count and lastDate, and refreshes the adapter. If any row exists it
 * expands all groups and attaches the child-click listener. Code 501 asks for a captcha and other
 * codes show messageOut. A failed later page steps both page counters back, and the loading view
 * is dismissed at the end.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.MedicalCostDay;
import com.drarodor.cloud2.activity.bean.MedicalCostDetail;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MedicalCostResponseHandler implements HttpClient.ResponseCallback {

    final ExamSettlementListActivity activity;

    MedicalCostResponseHandler(ExamSettlementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int tag) {
        // Parsed before the status check, but only used when tag is 1; any other tag skips
        // straight to dismissing the loading view.
        JSONObject json = JsonUtils.parseObject(response);
        // Becomes true only for a code 0 reply, and it decides whether the page counters are
        // rolled back below.
        boolean loaded = false;
        if (tag == 1) {
            if (json != null) {
                if ("0".equals(JsonUtils.getString(json, "code"))) {
                    loaded = true;
                    // Page 1 starts from empty and later pages append, so pageIndex must already
                    // hold the requested page when the reply arrives.
                    if (activity.pageIndex == 1) {
                        activity.groupList.clear();
                        activity.childList.clear();
                    }
                    JSONObject data = JsonUtils.getJSONObject(json, "data");
                    if (data != null) {
                        JSONObject pager = JsonUtils.getJSONObject(data, "pager");
                        if (pager != null) {
                            activity.totalPages = JsonUtils.getInt(pager, "totalPages");
                            // Example: pageIndex 1 of totalPages 4 keeps load-more on, while
                            // pageIndex 4 of 4 turns it off. A reply without pager leaves both
                            // untouched.
                            if (activity.pageIndex < activity.totalPages) {
                                activity.listView.setIsShowAll(false);
                            } else {
                                activity.listView.setIsShowAll(true);
                            }
                        }
                        JSONObject result = JsonUtils.getJSONObject(data, "result");
                        if (result != null) {
                            activity.lastDate = JsonUtils.getString(result, "lastDate");
                            JSONArray jsonArray = JsonUtils.getJSONArray(result, "medicalCostList");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = JsonUtils.getJSONObject(jsonArray, i);
                                    if (jsonObject != null) {
                                        MedicalCostDay medicalCostDay = new MedicalCostDay();
                                        medicalCostDay.setVisitDate(JsonUtils.getString(jsonObject, "visitDate"));
                                        medicalCostDay.setWeekday(JsonUtils.getString(jsonObject, "weekday"));
                                        medicalCostDay.setHosId(JsonUtils.getString(jsonObject, "hosId"));
                                        medicalCostDay.setHosName(JsonUtils.getString(jsonObject, "hosName"));
                                        // The group is added before its rows are parsed. childList
                                        // gets a list, possibly empty, for every added group, so
                                        // index i in groupList always matches index i in
                                        // childList.
                                        activity.groupList.add(medicalCostDay);

                                        JSONArray difDeptArray = JsonUtils.getJSONArray(jsonObject, "difDeptList");
                                        List<MedicalCostDetail> difDeptList = new ArrayList<>();
                                        if (difDeptArray != null && difDeptArray.length() > 0) {
                                            for (int j = 0; j < difDeptArray.length(); j++) {
                                                JSONObject difObject = JsonUtils.getJSONObject(difDeptArray, j);
                                                if (difObject != null) {
                                                    MedicalCostDetail detail = new MedicalCostDetail();
                                                    // platOrderId is read as an int, unlike the other
                                                    // fields.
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
                                                    difDeptList.add(detail);
                                                }
                                            }
                                        }
                                        activity.childList.add(difDeptList);
                                    }
                                }
                            }
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                    // Only later pages end a load-more here.
                    if (activity.pageIndex != 1) {
                        activity.listView.onLoadMoreComplete();
                    }
                    // Data counts as present when any day has rows.
                    boolean hasRows = false;
                    // Example: child lists of sizes 0 and 3 give hasRows true, so the list is
                    // shown.
                    for (List<MedicalCostDetail> rows : activity.childList) {
                        hasRows = hasRows || (rows != null && rows.size() > 0);
                    }
                    if (activity.groupList != null && activity.childList != null && activity.groupList.size() > 0 && hasRows) { //有数据显示
                        activity.emptyView.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);

                        // All groups are expanded, including those from earlier pages, so every
                        // row shows without a tap.
                        for (int i = 0; i < activity.groupList.size(); i++) {
                            activity.listView.expandGroup(i);
                        }

                        //子条目的监听
                        activity.listView.setOnChildClickListener(new MedicalCostChildClickListener(this));
                    } else { //无数据显示
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.GONE);
                    }
                } else {
                    // Code 501 fetches a captcha. Otherwise a non-empty messageOut is shown in a
                    // dialog, and an empty one shows nothing.
                    if (JsonUtils.getString(json, "code").equals("501")) {
                        BaseActivity.getCaptcha();
                    } else {
                        String messageOut = JsonUtils.getString(json, "messageOut");
                        if (messageOut != null && !messageOut.equals("")) {
                            activity.alertMyDialog(messageOut);
                        }
                    }
                }
            }
        }
        // Reached on every path, including failed requests and unparseable bodies. A later page
        // that failed ends its load and is asked for again on the next scroll.
        if (!loaded && activity.pageIndex != 1) {
            // pageNo is set to the decremented pageIndex, so both counters point back at the last
            // page that loaded. For example, a failed page 3 leaves both at 2.
            activity.pageNo = --activity.pageIndex;
            activity.listView.onLoadMoreComplete();
        }
        // The loading view is dismissed after every reply, including tags other than 1.
        activity.loadingHelper.dismiss();
    }

}
