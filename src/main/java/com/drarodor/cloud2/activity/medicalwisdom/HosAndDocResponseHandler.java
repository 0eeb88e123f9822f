/*
 * Parses server replies for the hospital-and-doctor search screen and writes the results straight
 * into the fields, lists and views of SearchHosAndDocActivity. A reply succeeds only when its code
 * is the string "0"; requestType then picks the hot-keyword list (1) or a search result
 * (REQUEST_SEARCH). A search result's own type decides whether the list holds hospitals (1) or
 * doctors (2), and it also carries the filter lists for the popup. The isLoading and noMoreData
 * flags, which drive paging, are cleared or set here after each page, and loadingDialog is
 * dismissed at the end of the method.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.text.TextUtils;
import android.view.View;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.AreaUtils;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HosAndDocResponseHandler implements HttpClient.ResponseCallback {
    final SearchHosAndDocActivity activity;

    HosAndDocResponseHandler(SearchHosAndDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int requestType) {

        // A null json, as the check here allows for, falls through to the failure branch below.
        JSONObject json = JsonUtils.parseObject(response);
        if (json != null && "0".equals(JsonUtils.getString(json, "code"))) {
            if (requestType == 1) {//搜索热点

                // Old keywords are cleared first, so each reply replaces the hot list instead of
                // appending to it.
                activity.hotKeywords.clear();
                JSONObject jo;
                JSONArray ja = JsonUtils.getJSONArray(json, "data");
                if (ja != null) {
                    int size = ja.length();
                    for (int i = 0; i < size; i++) {
                        try {
                            jo = ja.getJSONObject(i);

                            String word = JsonUtils.getString(jo, "result");
                            activity.hotKeywords.add(word);
                        } catch (JSONException e) {
                            // A malformed entry ends the loop with break: keywords before it are
                            // kept and those after it are dropped.
                            e.printStackTrace();
                            break;
                        }

                    }
                }
                // With at least one keyword, the result list, empty view and result panel are
                // hidden and the hot panel is shown. With none, those views keep their state.
                if (activity.hotKeywords != null && activity.hotKeywords.size() > 0) {
                    activity.setViewGoneBySynchronization(activity.resultListView);//listview
                    activity.setViewGoneBySynchronization(activity.hotEmptyView);
                    activity.setViewVisiableBySynchronization(activity.hotLayout);//热点
                    activity.setViewGoneBySynchronization(activity.searchResultView);
                }
                // hotLayout is made visible directly on both paths, even when no keywords came
                // back.
                activity.hotLayout.setVisibility(View.VISIBLE);
                activity.hotAdapter.notifyDataSetChanged();

            } else if (requestType == SearchHosAndDocActivity.REQUEST_SEARCH) {//搜索
                activity.setViewVisiableBySynchronization(activity.searchResultView);
                JSONObject data = JsonUtils.getJSONObject(json, "data");
                // The previous type is saved before the new one is read, so typeChanged tells
                // whether the list switched kinds; for example, last 1 and new 2 gives true.
                activity.lastSearchType = activity.searchType;
                // Without a type value nothing below runs, and the lists, flags and result views
                // stay as they were. A non-numeric type makes Integer.parseInt throw.
                if (StringUtils.isNotEmpty(JsonUtils.getString(data, "type"))) {
                    activity.searchType = Integer.parseInt(JsonUtils.getString(data, "type"));

                    if (activity.searchType == activity.lastSearchType) {
                        activity.typeChanged = false;
                    } else {
                        activity.typeChanged = true;
                    }
                    JSONArray ja = JsonUtils.getJSONArray(data, "list");
                    JSONArray searchArrays = JsonUtils.getJSONArray(data, "searchList");
                    JSONArray orderArrays = JsonUtils.getJSONArray(data, "orderList");

                    // Both filter lists are rebuilt from scratch on each search, and
                    // itemParser.parseSearchItem builds the entries for both.
                    activity.orderList.clear();
                    activity.searchList.clear();
                    if (searchArrays != null && searchArrays.length() > 0) {
                        int size = searchArrays.length();
                        for (int i = 0; i < size; i++) {
                            try {
                                JSONObject item = searchArrays.getJSONObject(i);
                                activity.searchList.add(activity.itemParser.parseSearchItem(item));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                    if (orderArrays != null && orderArrays.length() > 0) {
                        int size = orderArrays.length();
                        for (int i = 0; i < size; i++) {
                            try {
                                JSONObject item = orderArrays.getJSONObject(i);
                                activity.orderList.add(activity.itemParser.parseSearchItem(item));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }

                    // Type 1 fills hospitalList from list and type 2 fills doctorList; any other
                    // type leaves the result lists untouched.
                    if (activity.searchType == 1) {
                        //hospital
                        if (activity.hospitalList != null) activity.hospitalList.clear();
                        // Items are parsed into a fresh list from AreaUtils.getAreaList() and
                        // copied into hospitalList only after parsing, which replaces the
                        // previously shown hospitals.
                        List hospitals = AreaUtils.getAreaList();
                        if (ja != null && ja.length() > 0) {
                            int size = ja.length();
                            for (int i = 0; i < size; i++) {
                                try {
                                    JSONObject item = ja.getJSONObject(i);
                                    hospitals.add(activity.itemParser.parseHospital(item));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }

                        // A page of fewer than 20 items counts as the last one. With 20 items
                        // noMoreData stays as it is; with 19 or none it becomes true.
                        if (AreaUtils.isEmpty(hospitals) || hospitals.size() < 20) {
                            activity.noMoreData = true;
                        }
                        activity.hospitalList.addAll(hospitals);
                        activity.isLoading = false;

                        // The result list is shown only when hospitals were found; otherwise it is
                        // hidden.
                        if (activity.hospitalList != null && activity.hospitalList.size() > 0) {
                            activity.setViewVisiableBySynchronization(activity.resultListView);//listview
                        } else {
                            activity.setViewGoneBySynchronization(activity.resultListView);
                        }

                        activity.resultAdapter.notifyDataSetChanged();
                    } else if (activity.searchType == 2) {
                        //doctor
                        if (activity.doctorList != null) activity.doctorList.clear();
                        // Doctors follow the same flow as hospitals, using parseDoctor and
                        // doctorList, including the 20-item last-page rule.
                        List doctors = AreaUtils.getAreaList();
                        if (ja != null && ja.length() > 0) {
                            int size = ja.length();
                            for (int i = 0; i < size; i++) {
                                try {
                                    JSONObject item = ja.getJSONObject(i);
                                    doctors.add(activity.itemParser.parseDoctor(item));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }

                        if (AreaUtils.isEmpty(doctors) || doctors.size() < 20) {
                            activity.noMoreData = true;
                        }
                        activity.doctorList.addAll(doctors);
                        activity.isLoading = false;

                        if (activity.doctorList != null && activity.doctorList.size() > 0) {
                            activity.setViewVisiableBySynchronization(activity.resultListView);//listView
                        } else {
                            activity.setViewGoneBySynchronization(activity.resultListView);
                        }
                        activity.resultAdapter.notifyDataSetChanged();
                    }
                }
            }

        } else {//请求失败
            // Code 501 calls BaseActivity.getCaptcha() and skips the message and the adapter
            // refresh below.
            if ("501".equals(JsonUtils.getString(json, "code"))) {
                BaseActivity.getCaptcha();
            } else {
                // messageOut holds the server text. For hot keywords, the empty view is hidden and
                // the text is shown by showMessage. For a search, isLoading is cleared and the
                // text is shown in a dialog only when it is non-empty.
                String txt = JsonUtils.getString(json, "messageOut");
                if (requestType == 1) {
                    activity.setViewGoneBySynchronization(activity.hotEmptyView);//hot
                    activity.showMessage(txt);
                } else if (requestType == SearchHosAndDocActivity.REQUEST_SEARCH) {
                    activity.isLoading = false;
                    if (!TextUtils.isEmpty(txt)) {
                        activity.alertMyDialog(txt);
                    }
                }
                // Both adapters are refreshed on any failure other than 501, whatever the request
                // type.
                activity.resultAdapter.notifyDataSetChanged();
                activity.hotAdapter.notifyDataSetChanged();
            }
        }
        // This dismissal comes last, so the dialog stays up through parsing and the view updates.
        activity.loadingDialog.dismiss();
    }
}
