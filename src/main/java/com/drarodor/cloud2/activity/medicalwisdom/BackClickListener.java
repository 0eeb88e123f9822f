package com.drarodor.cloud2.activity.medicalwisdom;

import android.app.Activity;
import android.view.View;

/** The title bar's back button. */
class BackClickListener implements View.OnClickListener {

    final Activity activity;

    BackClickListener(AllergicHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
