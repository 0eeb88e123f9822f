/*
 * Shows the account settings layout and hands its logout button to
 * AccountSettingsLogoutClickListener, which gets this activity; nothing else is wired here.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.os.Bundle;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;

/** The account settings: logging out. */
public class AccountSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        setTitle("账户设置");
        findViewById(R.id.btn_logout).setOnClickListener(new AccountSettingsLogoutClickListener(this));
    }
}
