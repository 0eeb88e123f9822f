/*
 * Handles the hospital-list reply for the exam settlement input screen. For request code 1 with
 * code "0", each hosList entry is parsed into a HospitalBean. An entry whose default flag is null
 * or equals the TURE code becomes the selected hospital: its name goes to hosName (and to the name
 * view when non-empty), its id goes to hosId, and onHospitalLoaded is called. Code "501" calls
 * BaseActivity.getCaptcha, other codes show messageOut when it has text, and the loading indicator
 * is dismissed at the end.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.HospitalBean;
import com.drarodor.cloud2.activity.helper.ActivityHelper;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.ReportConfigFlags;

import org.json.JSONArray;
import org.json.JSONObject;

class ExamSettlementInputCallback implements HttpClient.ResponseCallback {
    private final ExamSettlementInputActivity activity;

    ExamSettlementInputCallback(ExamSettlementInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String responseMessage, int requestCode) {
        JSONObject jsonObject = JsonUtils.parseObject(responseMessage);
        if (requestCode == 1) {
            if (jsonObject != null) {
                String code = JsonUtils.getString(jsonObject, "code");
                if ("0".equals(code)) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                    if (data != null) {
                        JSONArray hosArray = JsonUtils.getJSONArray(data, "hosList");
                        if (hosArray != null && hosArray.length() > 0) {
                            for (int i = 0; i < hosArray.length(); i++) {
                                JSONObject hosObject = JsonUtils.getJSONObject(hosArray, i);
                                // A fresh ActivityHelper is created for each entry just to parse
                                // it into a HospitalBean.
                                ActivityHelper helper = new ActivityHelper();
                                HospitalBean hosBean = helper.parseHospital(hosObject);
                                String defaultFlag = hosBean.getDefaultFlag();
                                // Several entries can match, and each match overwrites hosName and
                                // hosId and calls onHospitalLoaded again. For example, with flags
                                // null and then the TURE code, both entries run and the second
                                // entry's id is the one left in hosId.
                                if (defaultFlag == null || defaultFlag.equals(ReportConfigFlags.ConfirmFlag.TURE.getCode())) {
                                    activity.hosName = hosBean.getHosName();
                                    // hosName is always overwritten, but the name view changes
                                    // only for a non-empty name, so the old text can stay on
                                    // screen.
                                    if (activity.hosName != null && !activity.hosName.equals("")) {
                                        activity.hosNameText.setText(activity.hosName);
                                    }
                                    activity.hosId = hosBean.getHosId();
                                    activity.onHospitalLoaded();
                                }
                            }
                        }
                    }
                } else if (JsonUtils.getString(jsonObject, "code").equals("501")) {
                    BaseActivity.getCaptcha();
                } else {
                    String messageOut = JsonUtils.getString(jsonObject, "messageOut");
                    // An absent or empty messageOut shows nothing.
                    if (messageOut == null || messageOut.equals("")) {

                    } else {
                        activity.alertMyDialog(messageOut);
                    }
                }
            }
        }
        // Runs for every reply, including unparsed ones and unknown request codes.
        activity.loadingHelper.dismiss();
    }
}
