/*
 * Click handler that closes the search screen: any click finishes the SearchHosAndDocActivity
 * passed to the constructor.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/** 搜索页面——关闭页面 类别：点击事件*/
class HosAndDocCloseListener implements View.OnClickListener{
    final SearchHosAndDocActivity activity;
    HosAndDocCloseListener(SearchHosAndDocActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
