/*
 * Search button handler: it passes the name typed in nameEdit to searchDoctor, or shows a toast
 * prompt when the field is empty.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.text.TextUtils;
import android.view.View;

class SpecialDocSearchClickListener implements View.OnClickListener {
    final SearchSepcialDocActivity activity;

    SpecialDocSearchClickListener(SearchSepcialDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String doctorNameStr = activity.nameEdit.getText().toString();
        // The name is not trimmed, so a name made only of spaces still starts a search.
        if (!TextUtils.isEmpty(doctorNameStr)) {
            activity.searchDoctor(doctorNameStr);
        } else {
            activity.showToast("请输入医生名字!");
        }
    }
}
