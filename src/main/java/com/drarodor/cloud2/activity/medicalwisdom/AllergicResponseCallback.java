/*
 * Handles the reply to a save from either the allergy form or the chronic-history form, which is
 * why it holds a plain BaseActivity. Code 0 toasts 保存成功 and finishes that activity, and code 501
 * calls BaseActivity.getCaptcha. Any other code shows messageOut, or a generic retry message when
 * it is empty. The tag is not looked at.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.StringUtils;

import org.json.JSONObject;

/** The reply of saving an allergy or a chronic illness: the form closes and the list loads it. */
class AllergicResponseCallback implements HttpClient.ResponseCallback {

    final BaseActivity activity;

    AllergicResponseCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            activity.showToast("保存成功");
            activity.finish();
        } else if ("501".equals(code)) {
            BaseActivity.getCaptcha();
        } else {
            String messageOut = JsonUtils.getString(json, "messageOut");
            activity.alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
        }
    }
}
