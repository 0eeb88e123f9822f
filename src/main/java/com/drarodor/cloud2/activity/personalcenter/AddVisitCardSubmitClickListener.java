/*
 * Checks the card type and card number on the add-visit-card screen, then either binds the device
 * first or adds the card directly.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.view.View;

import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.config.AppConfig;

/** 提交就诊卡按钮点击监听器 */
class AddVisitCardSubmitClickListener implements View.OnClickListener {

    final AddAvisitingCardActivity activity;


    AddVisitCardSubmitClickListener(AddAvisitingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The typed card number is saved on the activity before validation, because bindDevice and
        // addCard read it from there.
        activity.cardNumber = activity.cardNumberEdit.getText().toString();
        if (!StringUtils.isNotEmpty(activity.cardType)) {
            activity.alertMyDialog("请选择就诊卡类别！");
        } else if (!StringUtils.isNotEmpty(activity.cardNumber)) {
            activity.alertMyDialog("请添加就诊卡号！");
        } else {
            // Binding is only used when the config requires it and commonFlag is exactly "0". A
            // null or other flag goes straight to addCard.
            if (AppConfig.isBindDeviceRequired() && activity.commonFlag != null
                    && activity.commonFlag.equals("0")) {
                activity.bindDevice();
            } else {
                activity.addCard();
            }

        }
    }
}
