/*
 * Finishes the detail selection screen when its back view is clicked; nothing is passed back to
 * the caller.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class ChooseDetailBackListener implements View.OnClickListener {
    final ChooseDetailActivity activity;

    ChooseDetailBackListener(ChooseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
