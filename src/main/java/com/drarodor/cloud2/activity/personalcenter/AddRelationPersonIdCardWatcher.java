/*
 * Fills in the gender label on the add-related-person screen from the ID card number as it is
 * typed. Only afterTextChanged does any work.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarodor.cloud2.common.IdCardUtils;

/**
 * 身份证号码监听
 */
class AddRelationPersonIdCardWatcher implements TextWatcher {

    final AddRelationPersonActivity activity;


    AddRelationPersonIdCardWatcher(AddRelationPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // The gender is only updated when the text is exactly 18 characters long. Shorter or
        // longer input leaves the last label in place rather than clearing it.
        if (activity.idCardEdit.length() == 18) {
            String sex = IdCardUtils.getGender(activity.idCardEdit
                    .getText().toString());

            // A gender code of "2" shows 女; any other result shows 男.
            if (sex.equals("2")) {
                activity.sexText.setText("女" );
            } else {
                activity.sexText.setText("男" );
            }
        }

    }
}
