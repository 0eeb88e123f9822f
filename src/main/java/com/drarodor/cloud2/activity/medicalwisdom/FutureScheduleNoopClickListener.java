/*
 * Click listener for the future schedule screen that does nothing, so taps on its view have no
 * effect.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class FutureScheduleNoopClickListener implements View.OnClickListener {

    final FutureScheduleActivity activity;

    FutureScheduleNoopClickListener(FutureScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //不操作
    }

}
