/*
 * Receives authPsw from UpgradeManager and keeps it in AppPreferences under authPsw. An empty
 * value is ignored, so a previously stored one survives.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.upgrade.UpgradeManager;

/** The upgrade module's account of this install: the password of the platform login. */
class AuthCallback implements UpgradeManager.AuthListener {

    final MainActivity activity;

    AuthCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuth(String authPsw) {
        if (StringUtils.isNotEmpty(authPsw)) {
            AppPreferences.putString("authPsw", authPsw);
        }
    }
}
