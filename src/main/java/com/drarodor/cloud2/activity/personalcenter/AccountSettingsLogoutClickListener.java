/*
 * Logs the user out when the button is clicked: it clears stored card and login data and the
 * application's user data, then opens the login screen with the saved ID card number filled in as
 * the account and closes the settings screen.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.application.RCApplication;
import com.drarodor.cloud2.prefs.AppPreferences;

/** 注销按钮点击监听器 */
class AccountSettingsLogoutClickListener implements View.OnClickListener {

    final AccountSettingsActivity activity;


    AccountSettingsLogoutClickListener(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.clearCardInfo();
        // The ID card value is read before clearLoginInfo runs so it can still be passed on as
        // "accountNumber". It defaults to an empty string when nothing is stored.
        String idCard = AppPreferences.getString("idcard", "");
        AppPreferences.putBoolean("isFirst", false);
        AppPreferences.clearLoginInfo();
        ((RCApplication)activity.getApplication()).clearUserData();

        // 登录页面
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        loginIntent.putExtra("accountNumber", idCard);
        AppPreferences.putString("0000", "0001");
        activity.startActivity(loginIntent);
        // Finishing after startActivity removes the settings screen, so the back button cannot
        // return to it.
        activity.finish();

    }
}
