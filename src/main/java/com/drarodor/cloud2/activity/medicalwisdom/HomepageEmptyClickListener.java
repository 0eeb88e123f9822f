/*
 * Click listener for the homepage grid whose onClick returns at once, so views using it do nothing
 * on click.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class HomepageEmptyClickListener implements View.OnClickListener {
    private final HomepageActivityGrid grid;

    HomepageEmptyClickListener(HomepageActivityGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(View v) {
        return;
    }
}
