/*
 * Click handler that hides the search activity's popup; the activity's popupWindow field must be
 * set before a click arrives.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

//弹出框
class HosAndDocDismissClickListener implements View.OnClickListener{

    final SearchHosAndDocActivity activity;
    HosAndDocDismissClickListener(SearchHosAndDocActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
