/*
 * Click handler that logs the user out from the message screen and ends the app. It clears the
 * cache and hospital details, records the exit time, drops the token, closes every activity and
 * stops the process.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.view.View;

import com.drarodor.cloud2.common.AppManager;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

class MessageLogoutClickListener implements View.OnClickListener
{
    final MyMessageActivity activity;

    MessageLogoutClickListener(MyMessageActivity myMessageActivity)
    {
        activity = myMessageActivity;
    }

    @Override
    public void onClick(View v)
    {
        AppStorage.clearCache();
        AppPreferences.clearHospitalInfo();
        AppPreferences.putBoolean("isFirst", false);
        // The exit time is stored as current epoch milliseconds, written as a decimal string.
        AppPreferences.putString("exitTime", String.valueOf(System.currentTimeMillis()));
        AppPreferences.putString("token", null);
        activity.finish();
        AppManager.getInstance().finishAllActivity();
        // The process is stopped only after the preference writes and activity closes above.
        System.exit(0);
    }
}
