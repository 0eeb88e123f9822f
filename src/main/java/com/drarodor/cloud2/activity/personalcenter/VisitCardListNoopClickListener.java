/*
 * Click listener for the visit card list screen that does nothing when clicked.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.view.View;

/** 空操作点击监听器 */
class VisitCardListNoopClickListener implements View.OnClickListener {

    final VisitCardListActivity activity;


    VisitCardListNoopClickListener(VisitCardListActivity activity) {
        this.activity = activity;
    }

    /**
     * The body is empty, so a click has no effect.
     */
    @Override
    public void onClick(View v) {
    }
}
