/*
 * Closes the add-related-person screen when its back button is clicked.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.view.View;

/** 返回按钮点击监听器 */
class AddRelationPersonBackClickListener implements View.OnClickListener {

    final AddRelationPersonActivity activity;


    AddRelationPersonBackClickListener(AddRelationPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
