/*
 * Checks the add-related-person form and, only if every check passes, passes the five values to
 * activity.submitRelationPerson.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.view.View;

import com.drarodor.cloud2.common.StringUtils;

/** 提交关联人按钮点击监听器 */
class AddRelationPersonSubmitClickListener implements
        View.OnClickListener {

    final AddRelationPersonActivity activity;


    AddRelationPersonSubmitClickListener(
            AddRelationPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String userName = activity.nameEdit.getText().toString();
        String userIdNumber = activity.idCardEdit.getText().toString();
        String userPhoneNumber = activity.phoneEdit.getText().toString();
        String type = activity.cardType;
        String cardNumber = activity.cardNumberEdit.getText().toString();
        // Fields are checked in a fixed order: name, ID card, phone, card type, card number. The
        // first failure shows its message and returns, so only one error appears at a time.
        if (!StringUtils.isNotEmpty(userName)) {
            activity.alertMyDialog("就诊人姓名不能为空");
            return;
        }
        if (!StringUtils.isNotEmpty(userIdNumber)) {
            activity.alertMyDialog("身份证不能为空");
            return;
        }
        if (!StringUtils.isNotEmpty(userPhoneNumber)) {
            activity.alertMyDialog("电话号码不能为空");
            return;
        }
        if (!StringUtils.isNotEmpty(type)) {
            activity.alertMyDialog("请选择一种就诊卡类型");
            return;
        }
        if (!StringUtils.isNotEmpty(cardNumber)) {
            activity.alertMyDialog("请输入就诊卡卡号");
            return;
        }
        // Only the length is checked after the empty checks. For example, a 17-character ID card
        // is rejected, while any 18 characters pass.
        if (userIdNumber.length() != 18) {
            activity.alertMyDialog("身份证号输入有误");
            return;
        }

        // The phone number must be exactly 11 characters. Its digits or format are not checked
        // here.
        if (userPhoneNumber.length() != 11) {
            activity.alertMyDialog("电话号码输入有误");
            return;
        }

        activity.submitRelationPerson(userName, userIdNumber, userPhoneNumber, type,
                cardNumber);
    }
}
