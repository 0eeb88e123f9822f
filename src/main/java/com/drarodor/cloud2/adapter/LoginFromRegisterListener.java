/*
 * Click listener that stores a preference value and then opens LoginActivity from the owning
 * HomeServiceAdapter's context. Unlike the report prompt, it passes no extras.
 */
package com.drarodor.cloud2.adapter;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

/**
 * The login prompt of my registrations: it stores "1013" under "0000", as the hospital home's
 * does, before opening LoginActivity.
 */
class LoginFromRegisterListener implements View.OnClickListener {
	final HomeServiceAdapter adapter;

	LoginFromRegisterListener(HomeServiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The value is written before the screen starts, so the login screen can already read it.
		AppPreferences.putString("0000", "1013");
		Intent intent = new Intent(adapter.context, LoginActivity.class);
		adapter.context.startActivity(intent);
	}
}
