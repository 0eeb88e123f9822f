/*
 * Checks the inputs needed before asking the server for a verification code on the add-visit-card
 * screen, then calls activity.requestVerifyCode().
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.drarodor.cloud2.common.CardNoValidator;
import com.drarodor.cloud2.common.StringUtils;

/** 验证按钮点击监听器 */
class AddVisitCardVerifyClickListener implements View.OnClickListener {

    final AddAvisitingCardActivity activity;


    AddVisitCardVerifyClickListener(AddAvisitingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The typed card number is saved on the activity before it is checked, just as the submit
        // listener does.
        activity.cardNumber = activity.cardNumberEdit.getText().toString();
        if (!StringUtils.isNotEmpty(activity.cardType)) {
            activity.alertMyDialog("请选择就诊卡类别！");
        } else if (!StringUtils.isNotEmpty(activity.cardNumber)) {
            activity.alertMyDialog("请添加就诊卡号！");
        } else if (!StringUtils.isNotEmpty(activity.deviceId)) {
            activity.alertMyDialog("获取手机设备码失败！");
        } else if (TextUtils.isEmpty(activity.phoneNumber)) {
            activity.alertMyDialog("手机号不能为空");
        } else if (!CardNoValidator.isMobileNumber(activity.phoneNumber)) {
            activity.alertMyDialog("您输入的不是有效的手机号");
        } else {
            // 获取验证码
            activity.requestVerifyCode();
        }
    }
}
