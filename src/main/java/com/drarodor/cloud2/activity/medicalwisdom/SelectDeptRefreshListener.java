/*
 * Cancel callback for the department screen's loading: it dismisses the activity's refreshLoading
 * and its loadingHelper, which SelectDeptResponseHandler also dismisses when area data arrives.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

/**
 * 选择科室页面——关闭加载框
 */
class SelectDeptRefreshListener implements LoadingDialogHelper.LoadingCallback {
    final SelectDepartmentActivity activity;

    SelectDeptRefreshListener(SelectDepartmentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCancel() {
        activity.refreshLoading.dismiss();
        activity.loadingHelper.dismiss();
    }
}
