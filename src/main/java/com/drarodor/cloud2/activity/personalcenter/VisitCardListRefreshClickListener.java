/*
 * Reloads the visit card list screen by calling activity.refresh() when clicked.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.view.View;

class VisitCardListRefreshClickListener implements View.OnClickListener {

    final VisitCardListActivity activity;


    VisitCardListRefreshClickListener(VisitCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
