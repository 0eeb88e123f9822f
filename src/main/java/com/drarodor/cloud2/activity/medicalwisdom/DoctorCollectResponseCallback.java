/*
 * Handles every reply of DoctorSchemeAndMemo after closing its loading dialog, switching on the
 * request's tag. On code "0", tag 1 shows the doctor and then asks for the schedule, tag 2 parses
 * the schedule, tag 3 opens the register page, and tags 5 and 6 flip the favourite button; other
 * tags are ignored. Code "501" calls getCaptcha, and any other code shows messageOut or a default
 * network message.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONObject;

/**
 * The doctor screen's replies: 1 the doctor, then his schedule is asked for; 2 the schedule; 3 the
 * real-time schedule, then on to registering; 5 and 6 the favourite added or removed.
 */
class DoctorCollectResponseCallback implements HttpClient.ResponseCallback {
    final DoctorSchemeAndMemo activity;

    DoctorCollectResponseCallback(DoctorSchemeAndMemo activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int tag) {
        activity.loadingHelper.dismiss();
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            if (tag == 1) {
                activity.showDoctorInfo(json);
                // The schedule is only requested after the doctor reply succeeded, so a failed
                // doctor reply sends no schedule request.
                activity.querySchedule();
            } else if (tag == 2) {
                activity.parseScheduleList(json);
            } else if (tag == 3) {
                // The register page gets the hospital's DAY_PARTING_TODAY_REG setting, looked up
                // for the hosId saved in AppPreferences. Both values default to empty when nothing
                // is stored.
                activity.gotoRegisterPage(AppPreferences.getHospitalString("DAY_PARTING_TODAY_REG",
                        AppPreferences.getString("hosId", ""), ""));
            } else if (tag == 5) {
                // After an add, the button shows the cancel icon and its tag becomes "cancel", so
                // the next click removes the favourite. Tag 6 does the reverse.
                activity.collectButton.setBackgroundResource(R.drawable.ic_cancel_collection);
                activity.collectButton.setTag("cancel");
            } else if (tag == 6) {
                activity.collectButton.setBackgroundResource(R.drawable.ic_add_collection);
                activity.collectButton.setTag("add");
            }
        } else if ("501".equals(code)) {
            BaseActivity.getCaptcha();
        } else {
            String messageOut = JsonUtils.getString(json, "messageOut");
            activity.alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
        }
    }
}
