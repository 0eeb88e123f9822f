/*
 * Click handler on the allergy list screen that opens AddAllergicHistoryActivity above it, passing
 * nothing in the intent.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

/** Opens the form of a new allergy. */
class AddClickListener implements View.OnClickListener {

    final AllergicHistoryActivity activity;

    AddClickListener(AllergicHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AddAllergicHistoryActivity.class));
    }
}
