/*
 * Starts LoginActivity from the homepage grid and passes the title fixed at construction as
 * "title". Each click first writes "0005" under the preference key "0000".
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

class HomepageTitledLoginClickListener implements View.OnClickListener {
    private final HomepageActivityGrid grid;
    /**
     * Fixed per instance, so each entry point that needs its own login title gets its own
     * listener.
     */
    private final String title;

    HomepageTitledLoginClickListener(HomepageActivityGrid grid, String title) {
        this.grid = grid;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.putString("0000", "0005");
        Intent intent = new Intent(grid, LoginActivity.class);
        intent.putExtra("title", title);
        grid.startActivity(intent);
    }

}
