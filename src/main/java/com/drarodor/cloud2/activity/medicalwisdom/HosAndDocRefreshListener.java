/*
 * Loading-dialog callback for the search screen: when loading is cancelled, both the activity's
 * refreshLoading indicator and its loadingDialog are dismissed.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

//搜索页面——弹出框加载
class HosAndDocRefreshListener implements LoadingDialogHelper.LoadingCallback{
    final SearchHosAndDocActivity activity;
    HosAndDocRefreshListener(SearchHosAndDocActivity activity){
        this.activity=activity;
    }
    @Override
    public void onCancel() {
        activity.refreshLoading.dismiss();
        activity.loadingDialog.dismiss();
    }
}
