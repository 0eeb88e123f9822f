/*
 * Handles server responses for the add-visit-card screen by request code. Code 1 is the add
 * result, code 3 is the verification code request, and code 4 is device binding. A successful bind
 * calls activity.addCard(), which chains into the add request. The loading dialog is dismissed
 * after every response.
 */
package com.drarodor.cloud2.activity.personalcenter;

import com.drarodor.cloud2.application.RCApplication;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.StringUtils;

import org.json.JSONObject;

/** 绑定就诊卡结果回调 */
class AddVisitCardResultCallback implements HttpClient.ResponseCallback {

    final AddAvisitingCardActivity activity;


    AddVisitCardResultCallback(AddAvisitingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int requestCode) {
        JSONObject jsonObject = JsonUtils.parseObject(response);
        if (requestCode == 1) {
            if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
                // Sets the static RCApplication.cardListChanged flag so other screens can tell
                // that the card list has changed.
                RCApplication.cardListChanged = true;
                activity.showToast("新增就诊卡成功！");
                activity.finish();
            } else {
                // On failure, the server's "messageOut" text is shown as it arrives.
                activity.alertMyDialog(JsonUtils
                        .getString(jsonObject, "messageOut"));
            }
        } else if (requestCode == 3) {
            if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
                // The countdown starts only when the server accepts the request. A failure leaves
                // the get-code button as it was.
                activity.startCountdown();
                activity.alertMyDialog("获取验证码成功");
            } else {
                String message = JsonUtils.getString(jsonObject, "messageOut");
                // When a failure comes with no message, no dialog is shown.
                if (StringUtils.isNotEmpty(message)) {
                    activity.alertMyDialog(message);
                }
            }

        } else if (requestCode == 4) {
            if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
                activity.addCard();
            } else {
                activity.alertMyDialog("绑定设备失败！");
            }
        }
        // 标志关闭对话框
        activity.loadingDialog.dismiss();
    }
}
