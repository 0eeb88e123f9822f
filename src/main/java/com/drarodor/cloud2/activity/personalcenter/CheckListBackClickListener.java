/*
 * Closes the check list screen when its back button is clicked.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.view.View;

/** 返回按钮点击监听器 */
class CheckListBackClickListener implements View.OnClickListener {

    final CheckListActivity activity;


    CheckListBackClickListener(CheckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
