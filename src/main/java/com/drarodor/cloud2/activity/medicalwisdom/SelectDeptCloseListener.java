/*
 * Any click simply finishes the SelectDepartmentActivity given to the constructor.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/**
 * 选择科室页面——点击关闭
 */
class SelectDeptCloseListener implements View.OnClickListener {
    final SelectDepartmentActivity activity;

    SelectDeptCloseListener(SelectDepartmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
