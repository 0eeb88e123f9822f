/*
 * Starts HealthManagerActivity from the homepage grid with extra "turnFrom" set to "single" each
 * time run is called, whether the runnable is posted or run directly.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;

import com.drarodor.cloud2.activity.multiregion.HealthManagerActivity;

class HomepageHealthManagerRunnable implements Runnable {
    private final HomepageActivityGrid grid;

    HomepageHealthManagerRunnable(HomepageActivityGrid grid) {
        this.grid = grid;
    }

    @Override
    public void run() {
        Intent intent = new Intent(grid, HealthManagerActivity.class);
        intent.putExtra("turnFrom", "single");
        grid.startActivity(intent);

    }
}
