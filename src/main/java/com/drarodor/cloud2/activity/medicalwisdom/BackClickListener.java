package com.drarodor.cloud2.activity.medicalwisdom;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/** The title bar's back button. */
class BackClickListener implements View.OnClickListener {

    final Activity activity;
    private RegistrationDetailActivity detailActivity;

    BackClickListener(AllergicHistoryActivity activity) {
        this.activity = activity;
    }

    /** The registration detail goes back as its back key does. */
    BackClickListener(RegistrationDetailActivity activity) {
        this.activity = activity;
        this.detailActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (detailActivity != null) {
            detailActivity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        } else {
            activity.finish();
        }
    }
}
