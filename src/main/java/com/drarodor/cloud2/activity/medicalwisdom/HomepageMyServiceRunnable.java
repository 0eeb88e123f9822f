/*
 * Starts MyServiceActivity from the homepage grid with "turnFrom" set to "single", the same extra
 * HomepageHealthManagerRunnable passes to its screen.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;

import com.drarodor.cloud2.activity.personalcenter.MyServiceActivity;

class HomepageMyServiceRunnable implements Runnable {
    private final HomepageActivityGrid grid;

    HomepageMyServiceRunnable(HomepageActivityGrid grid) {
        this.grid = grid;
    }

    @Override
    public void run() {
        Intent intent = new Intent(grid, MyServiceActivity.class);
        intent.putExtra("turnFrom", "single");
        grid.startActivity(intent);
    }
}
