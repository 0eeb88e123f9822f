/*
 * Receives a sysCode from UpgradeManager and stores it in AppPreferences under sysCode, which
 * ChooseClinicPeriodActivity later sends with request 100904. An empty value leaves any earlier
 * code in place.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.upgrade.UpgradeManager;

/** The upgrade module's area of this install: the sysCode with which the platform knows it. */
class AreaCallback implements UpgradeManager.AreaListener {

    final MainActivity activity;

    AreaCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArea(String sysCode) {
        if (StringUtils.isNotEmpty(sysCode)) {
            AppPreferences.putString("sysCode", sysCode);
        }
    }
}
