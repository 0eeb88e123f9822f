/*
 * Exit action: a click wipes the cache and the stored hospital, records isFirst as false, the exit
 * time in milliseconds and a null token, then finishes this activity and every tracked activity
 * before ending the process with System.exit(0).
 */
package com.drarodor.cloud2.activity.multiregion;

import android.view.View;

import com.drarodor.cloud2.common.AppManager;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

class ConfirmClickListener implements View.OnClickListener
{
    final AreaHomepageActivity activity;

    ConfirmClickListener(AreaHomepageActivity areaHomepageActivity)
    {
        activity = areaHomepageActivity;
    }

    @Override
    public void onClick(View v)
    {
        AppStorage.clearCache();
        AppPreferences.clearHospitalInfo();
        AppPreferences.putBoolean("isFirst", false);
        AppPreferences.putString("exitTime", String.valueOf(System.currentTimeMillis()));
        AppPreferences.putString("token", null);
        activity.finish();
        AppManager.getInstance().finishAllActivity();
        System.exit(0);
    }
}
