/*
 * A click opens the allergic history editor through openEditAllergicHistory. Which view was
 * clicked is not looked at.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class EditClickListener implements View.OnClickListener {

    final AllergicHistoryActivity activity;

    EditClickListener(AllergicHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openEditAllergicHistory();
    }
}
