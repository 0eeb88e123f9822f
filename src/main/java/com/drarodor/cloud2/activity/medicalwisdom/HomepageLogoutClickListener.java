/*
 * Exits the app on click. It clears cached storage and hospital info, sets isFirst to false,
 * stores the current time in milliseconds as the exitTime string and clears the token. It then
 * finishes this grid and every activity AppManager tracks before ending the process.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.common.AppManager;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

class HomepageLogoutClickListener implements View.OnClickListener {
    private final HomepageActivityGrid grid;

    HomepageLogoutClickListener(HomepageActivityGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(View v) {
        AppStorage.clearCache();
        AppPreferences.clearHospitalInfo();
        AppPreferences.putBoolean("isFirst", false);
        AppPreferences.putString("exitTime", String.valueOf(System.currentTimeMillis()));
        AppPreferences.putString("token", null);
        grid.finish();
        AppManager.getInstance().finishAllActivity();
        System.exit(0);
    }
}
