/*
 * Dismiss listener that calls dismiss() on the search activity's popupWindow when the popup's
 * close callback fires, the same action as HosAndDocPopupDismissCallback.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.widget.PopupWindow;

//弹出框隐藏
class HosAndDocPopupDismissListener implements PopupWindow.OnDismissListener{
    final SearchHosAndDocActivity activity;
    HosAndDocPopupDismissListener(SearchHosAndDocActivity activity){
        this.activity=activity;
    }

    @Override
    public void onDismiss() {
        activity.popupWindow.dismiss();
    }
}
