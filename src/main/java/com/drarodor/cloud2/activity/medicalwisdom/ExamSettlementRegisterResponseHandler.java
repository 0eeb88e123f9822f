/*
 * Fills the grouped appointment list of ExamSettlementRegisterTyActivity from a reply with tag 1.
 * On code 0 it rebuilds dayList and detailGroupList from scratch, with one group per dateList
 * entry and one child per resList entry. It then expands every group and attaches the child-click
 * listener that opens the settlement screen. Code 501 requests a captcha and other codes show
 * messageOut, and the loading helper is dismissed whatever the tag or outcome.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.ExamSettlementDate;
import com.drarodor.cloud2.activity.bean.ExamSettlementItem;
import com.drarodor.cloud2.common.DateUtils;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ExamSettlementRegisterResponseHandler implements HttpClient.ResponseCallback {

    final ExamSettlementRegisterTyActivity activity;

    ExamSettlementRegisterResponseHandler(ExamSettlementRegisterTyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        if (tag == 1) {
            if (json != null) {
                if ("0".equals(JsonUtils.getString(json, "code"))) {
                    // Both lists are cleared on every success, whatever the pageIndex, and
                    // setIsShowAll(true) marks the list as complete, so each reply replaces
                    // everything shown.
                    activity.dayList.clear();
                    activity.detailGroupList.clear();
                    activity.listView.setIsShowAll(true);
                    JSONObject data = JsonUtils.getJSONObject(json, "data");
                    if (data != null) {
                        JSONArray jsonArray = JsonUtils.getJSONArray(data, "dateList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = JsonUtils.getJSONObject(jsonArray, i);
                                if (jsonObject != null) {
                                    ExamSettlementDate examSettlementDate = new ExamSettlementDate();
                                    String resDate = JsonUtils.getString(jsonObject, "resDate");
                                    try {
                                        // If the conversion throws, the raw resDate string from
                                        // the reply is kept.
                                        resDate = DateUtils.convert(resDate, DateUtils.SOURCE_FORMAT, DateUtils.TARGET_FORMAT);
                                    } catch (Exception e) {
                                        //不处理
                                    }
                                    examSettlementDate.setResDate(resDate);
                                    examSettlementDate.setHosId(JsonUtils.getString(jsonObject, "hosId"));
                                    examSettlementDate.setHosName(JsonUtils.getString(jsonObject, "hosName"));
                                    examSettlementDate.setPatientId(JsonUtils.getString(jsonObject, "patientId"));
                                    // Only the first date entry's patientId is kept on the
                                    // activity.
                                    if (i == 0) {
                                        activity.patientId = JsonUtils.getString(jsonObject, "patientId");
                                    }
                                    activity.dayList.add(examSettlementDate);

                                    JSONArray resArray = JsonUtils.getJSONArray(jsonObject, "resList");
                                    // Each added group gets a child list, which is empty when
                                    // resList is missing, so detailGroupList index i always
                                    // matches dayList index i.
                                    List<ExamSettlementItem> resList = new ArrayList<>();
                                    if (resArray != null && resArray.length() > 0) {
                                        for (int j = 0; j < resArray.length(); j++) {
                                            JSONObject resObject = JsonUtils.getJSONObject(resArray, j);
                                            if (resObject != null) {
                                                ExamSettlementItem examSettlementItem = new ExamSettlementItem();
                                                examSettlementItem.setAppointmentNumber(JsonUtils.getString(resObject, "appointmentNumber"));
                                                examSettlementItem.setTransactNo(JsonUtils.getString(resObject, "transactNo"));
                                                examSettlementItem.setDeptName(JsonUtils.getString(resObject, "deptName"));
                                                examSettlementItem.setDeptCode(JsonUtils.getString(resObject, "deptCode"));
                                                examSettlementItem.setDocName(JsonUtils.getString(resObject, "docName"));
                                                resList.add(examSettlementItem);
                                            }
                                        }
                                    }
                                    activity.detailGroupList.add(resList);
                                }
                            }
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                    // Load-more is ended only when this was not the first page.
                    if (activity.pageIndex != 1) {
                        activity.listView.onLoadMoreComplete();
                    }
                    // Only the first group's children are checked. For example, groups with 0 and
                    // 2 children show the empty view.
                    if (activity.dayList != null && activity.detailGroupList != null
                            && activity.dayList.size() > 0 && activity.detailGroupList.size() > 0 && activity.detailGroupList.get(0) != null
                            && activity.detailGroupList.get(0).size() > 0) { //有数据显示
                        activity.emptyView.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);

                        // Every group is expanded so its children show without a tap.
                        for (int i = 0; i < activity.dayList.size(); i++) {
                            activity.listView.expandGroup(i);
                        }

                        //子条目的监听
                        activity.listView.setOnChildClickListener(new ExamSettlementRegisterChildClickListener(this));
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
        // Closes the loading view after any reply, whatever its tag or code.
        activity.loadingHelper.dismiss();
    }

}
