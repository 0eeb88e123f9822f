package com.drarodor.cloud2.activity.medicalwisdom;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/** The title bar's back button; on a web page it steps back as the back key does. */
class BackClickListener implements View.OnClickListener {

    final Activity activity;
    JyzdHosWebActivity webActivity;

    BackClickListener(AllergicHistoryActivity activity) {
        this.activity = activity;
    }

    BackClickListener(JyzdHosWebActivity activity) {
        this.activity = activity;
        this.webActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (webActivity != null) {
            webActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else {
            activity.finish();
        }
    }
}
