/*
 * Puts "1014" under the preference key "0000" and then opens LoginActivity from the homepage grid.
 * The preference write comes before the start, so the value is in place for the login screen.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

class HomepageSettlementLoginClickListener implements View.OnClickListener {
    private final HomepageActivityGrid grid;

    HomepageSettlementLoginClickListener(HomepageActivityGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(View v) {
        // The key is common to every homepage login listener, so a later tap on another one
        // overwrites this value.
        AppPreferences.putString("0000", "1014");
        Intent intent = new Intent(grid, LoginActivity.class);
        grid.startActivity(intent);
    }
}
