/*
 * Reset button in the filter popup: it clears the isLoading and noMoreData paging flags, reruns
 * the search and closes the popup. selectedId and selectVersion are left as they are.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class HosAndDocResetClickListener implements View.OnClickListener {
    final SearchHosAndDocActivity activity;

    HosAndDocResetClickListener(SearchHosAndDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isLoading = false;
        activity.noMoreData = false;
        activity.search();
        activity.popupWindow.dismiss();
    }
}
