/*
 * Returns from the order form to HomepageActivityGrid with FLAG_ACTIVITY_CLEAR_TOP, so an existing
 * home instance comes to the front and the screens above it close. It then finishes the form
 * itself.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

/** The home icon of the order form: back to the hospital home, and the form closes. */
class BackIconClickListener implements View.OnClickListener {
    final ConfirmMyOrderActivity activity;

    BackIconClickListener(ConfirmMyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomepageActivityGrid.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
