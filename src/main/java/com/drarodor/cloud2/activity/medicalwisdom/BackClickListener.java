/*
 * One back-button listener for three screens, whose constructor decides the behaviour. Built for
 * RegistrationDetailActivity or JyzdHosWebActivity, it remembers that screen and forwards a back
 * key press to its onKeyDown, so the button follows that screen's own back handling. Built for
 * AllergicHistoryActivity, it just finishes the activity.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/** The title bar's back button. */
class BackClickListener implements View.OnClickListener {

    final Activity activity;
    private RegistrationDetailActivity detailActivity;
    private JyzdHosWebActivity webActivity;

    BackClickListener(AllergicHistoryActivity activity) {
        this.activity = activity;
    }

    /** The registration detail goes back as its back key does. */
    BackClickListener(RegistrationDetailActivity activity) {
        this.activity = activity;
        this.detailActivity = activity;
    }

    /** The web page steps back through its history as its back key does. */
    BackClickListener(JyzdHosWebActivity activity) {
        this.activity = activity;
        this.webActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each constructor sets at most one of the two typed fields, so only one branch can apply.
        if (detailActivity != null) {
            detailActivity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        } else if (webActivity != null) {
            webActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else {
            activity.finish();
        }
    }
}
