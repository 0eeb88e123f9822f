/*
 * Routes the area home screen's HTTP responses, by request code, into the activity's shared
 * fields. The agreement code checks whether a newer consent must be signed and opens the update
 * notice for a result. Code 4 appends one page of hospitals and updates the paging flags. The area
 * list code rebuilds the service grid and then requests the hospital page. A successful hospital
 * reply for a logged-in user then starts the agreement check. The progress dialog is dismissed on
 * every response before any branch runs.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.text.TextUtils;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.AreaBean;
import com.drarodor.cloud2.activity.bean.HospitalBean;
import com.drarodor.cloud2.activity.personalcenter.RegisterNoticeUpdateActivity;
import com.drarodor.cloud2.adapter.HomeServiceAdapter;
import com.drarodor.cloud2.common.AreaUtils;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.common.ViewUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AreaHomeResponseCallback implements HttpClient.ResponseCallback
{
    final JyzdAreaHomeActivity activity;

    AreaHomeResponseCallback(JyzdAreaHomeActivity jyzdAreaHomeActivity)
    {
        activity = jyzdAreaHomeActivity;
    }

    @Override
    public void onResponse(String response, int requestCode)
    {
        JSONObject jsonObject = JsonUtils.parseObject(response);
        // The dialog is dismissed before dispatch, so each reply closes it whatever its request
        // code or outcome.
        activity.progressDialog.dismiss();
        // Consent update check: opens the update notice when a new version must be signed
        if (requestCode == JyzdAreaHomeActivity.REQUEST_CODE_AGREEMENT)
        {
            // Server code "0" is success and "501" asks for a new captcha. Any other code shows
            // the server's messageOut text, or a fixed network-unstable message when that text is
            // empty.
            String code = JsonUtils.getString(jsonObject, "code");

            if ("0".equals(code))
            {
                JSONObject resultJson = JsonUtils.getJSONObject(jsonObject, "data");
                if (resultJson != null)
                {
                    String ifUpdateVersion = JsonUtils.getString(resultJson, "ifUpdateVersion");
                    // Only a non-empty ifUpdateVersion equal to the UPDATE flag's value opens the
                    // notice. Any other value leaves the screen unchanged.
                    if (StringUtils.isNotEmpty(ifUpdateVersion) && ifUpdateVersion.equals(ReportConfigFlags.VersionUpdateType.UPDATE.getValue()))
                    {
                        @SuppressWarnings("unused")
                        String sysCode = JsonUtils.getString(resultJson, "sysCode");
                        String appName = JsonUtils.getString(resultJson, "appName");
                        String consentCode = JsonUtils.getString(resultJson, "consentCode");
                        String consentVersion = JsonUtils.getString(resultJson, "consentVersion");
                        String signLocation = JsonUtils.getString(resultJson, "signLocation");
                        String signDate = JsonUtils.getString(resultJson, "signDate");

                        Intent intent = new Intent(activity, RegisterNoticeUpdateActivity.class);
                        intent.putExtra("appName", appName);
                        intent.putExtra("consentCode", consentCode);
                        intent.putExtra("consentVersion", consentVersion);
                        intent.putExtra("signLocation", signLocation);
                        intent.putExtra("signDate", signDate);
                        // The notice's result returns to the activity under
                        // REQUEST_CODE_CONSENT_UPDATE.
                        activity.startActivityForResult(intent, JyzdAreaHomeActivity.REQUEST_CODE_CONSENT_UPDATE);
                    }
                }
            } else if ("501".equals(JsonUtils.getString(jsonObject, "code")))
            {
                // A 501 reply asks the base activity for a new captcha instead of showing an
                // error.
                BaseActivity.getCaptcha();
            } else
            {
                String errorMsg = JsonUtils.getString(jsonObject, "messageOut");
                if (StringUtils.isNotEmpty(errorMsg))
                {
                    activity.alertMyDialog(errorMsg);
                } else
                {
                    activity.alertMyDialog("网络不稳定，请稍后重试！");
                }
            }
        }
        // Hospital page
        if (requestCode == 4)
        {
            // Every path through this branch sets isRequesting back to false, so a hospital page
            // request is never left marked as running.
            if (jsonObject != null)
            {
                String code = JsonUtils.getString(jsonObject, "code");
                if ("0".equals(code))
                {
                    JSONObject resultJson = JsonUtils.getJSONObject(jsonObject, "data");

                    if (resultJson != null)
                    {
                        // parseHospitals takes the data object and returns the hospitals in this
                        // page.
                        List<HospitalBean> hospitals = activity.activityHelper.parseHospitals(resultJson);

                        // A page shorter than pageSize marks the list finished. With pageSize 10,
                        // a page of 7 hospitals sets isFinished, while a full page of 10 leaves it
                        // as it was.
                        if (AreaUtils.isEmpty(hospitals) || hospitals.size() < activity.pageSize)
                        {
                            activity.isFinished = true;
                        }
                        // New hospitals are appended to those from earlier pages rather than
                        // replacing them.
                        activity.hospitalList.addAll(hospitals);
                        activity.isRequesting = false;
                        // The scope text and the list are shown only when at least one hospital is
                        // held, counting earlier pages. Otherwise both are hidden.
                        if (activity.hospitalList != null && activity.hospitalList.size() > 0)
                        {
                            activity.setViewVisiableBySynchronization(activity.serviceScopeText);
                            activity.setViewVisiableBySynchronization(activity.hospitalListView);
                        } else
                        {
                            activity.setViewGoneBySynchronization(activity.serviceScopeText);
                            activity.setViewGoneBySynchronization(activity.hospitalListView);
                        }
                        // The adapter is notified only after the add, so its rows match the grown
                        // hospitalList.
                        activity.hospitalAdapter.notifyDataSetChanged();
                        ViewUtils.refreshView(activity.hospitalListView);
                    } else
                    {
                        // A page without data ends the request too, so that it can be asked for again.
                        activity.isRequesting = false;
                    }

                    // After any "0" reply, with or without data, a logged-in user's consent status
                    // is requested. Its reply comes back through the agreement branch above.
                    if (activity.isLogin())
                    {
                        activity.requestUserAgreement();
                    }
                } else if (JsonUtils.getString(jsonObject, "code").equals("501"))
                {
                    // A refused page ends the request, so that the next bind of the last row asks
                    // for it again.
                    activity.isRequesting = false;
                    BaseActivity.getCaptcha();
                } else
                {
                    activity.isRequesting = false;
                    // The same message fallback as the agreement branch applies: messageOut when
                    // present, otherwise the fixed network-unstable text.
                    String errorMsg = JsonUtils.getString(jsonObject, "messageOut");
                    if (StringUtils.isNotEmpty(errorMsg))
                    {
                        activity.alertMyDialog(errorMsg);
                    } else
                    {
                        activity.alertMyDialog("网络不稳定，请稍后重试！");
                    }
                }
            } else
            {
                activity.isRequesting = false;
                // This path reads the message key, unlike messageOut in the other error paths, and
                // falls back to the fixed text when it is empty.
                String errMsg = JsonUtils.getString(jsonObject, "message");
                if (!TextUtils.isEmpty(errMsg))
                {
                    activity.alertMyDialog(errMsg);
                } else
                {
                    activity.alertMyDialog("网络不稳定，请稍后重试！");
                }
            }
        }
        // Area service grid, followed by the hospital page request
        if (requestCode == JyzdAreaHomeActivity.REQUEST_CODE_AREA_LIST)
        {
            if (jsonObject != null)
            {
                // The grid list is emptied before refilling, so a repeated area request does not
                // duplicate entries.
                if (activity.areaList != null)
                {
                    activity.areaList.clear();
                }

                // When data is missing, the list stays cleared but the grid adapter is not
                // rebuilt.
                JSONArray result = JsonUtils.getJSONArray(jsonObject, "data");
                if (result != null)
                {
                    int dataLength = result.length();
                    for (int i = 0; i < dataLength; i++)
                    {
                        try
                        {
                            // Entries are parsed one at a time. A JSONException skips only that
                            // entry, and an entry whose name is empty is dropped.
                            AreaBean bean = activity.areaManager.parseArea(result.getJSONObject(i));
                            if (StringUtils.isNotEmpty(bean.getName()))
                            {
                                activity.areaList.add(bean);
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // A new adapter is built over areaList on each reply with data and is set on
                    // the grid.
                    activity.serviceGridAdapter = new HomeServiceAdapter(activity, activity.areaList);
                    activity.gridView.setAdapter(activity.serviceGridAdapter);
                    activity.serviceGridAdapter.notifyDataSetChanged();
                }
            }
            // This runs even for a null or data-less reply, so the hospital page is always
            // requested after the area list reply.
            activity.requestHospitalPage();
        }
    }
}
