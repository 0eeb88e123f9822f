package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

/** The home icon of the order form: back to the hospital home, and the form closes. */
class BackIconClickListener implements View.OnClickListener {
    /** The hospital home, named, as it is built apart from the register flow. */
    static final String HOME = "com.drarodor.cloud2.activity.medicalwisdom.HomepageActivityGrid";
    final ConfirmMyOrderActivity activity;

    BackIconClickListener(ConfirmMyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(activity, HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
