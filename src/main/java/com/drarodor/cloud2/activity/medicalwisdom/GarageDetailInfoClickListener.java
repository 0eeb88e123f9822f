/*
 * Click listener tied to a GarageDetailInfoActivity whose onClick body is empty, so clicks have no
 * effect.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class GarageDetailInfoClickListener implements View.OnClickListener {
    private final GarageDetailInfoActivity activity;

    GarageDetailInfoClickListener(GarageDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
