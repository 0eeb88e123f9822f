/*
 * Starts MyMessageActivity from the homepage grid with "whereFrom" set to "single". This key
 * differs from the "turnFrom" key that the other homepage runnables pass.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;

import com.drarodor.cloud2.activity.multiregion.MyMessageActivity;

class HomepageMessageRunnable implements Runnable {
    private final HomepageActivityGrid grid;

    HomepageMessageRunnable(HomepageActivityGrid grid) {
        this.grid = grid;
    }

    @Override
    public void run() {
        Intent intent = new Intent(grid, MyMessageActivity.class);
        intent.putExtra("whereFrom", "single");
        grid.startActivity(intent);

    }
}
