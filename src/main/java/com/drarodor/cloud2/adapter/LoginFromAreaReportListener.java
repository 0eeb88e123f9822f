/*
 * Click listener that stores a preference value and then opens LoginActivity, passing on the
 * report's title given at construction. It uses the owning HomeServiceAdapter's context to start
 * the screen.
 */
package com.drarodor.cloud2.adapter;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

/**
 * The login prompt of the reports: it stores "1005" under "0000", as the area homes' reports do,
 * and opens LoginActivity with the report's title.
 */
class LoginFromAreaReportListener implements View.OnClickListener {
	final HomeServiceAdapter adapter;
	final String title;

	LoginFromAreaReportListener(HomeServiceAdapter adapter, String title) {
		this.adapter = adapter;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		AppPreferences.putString("0000", "1005");
		// The adapter's context starts the login screen, so the prompt opens over the screen that
		// holds the list.
		Intent intent = new Intent(adapter.context, LoginActivity.class);
		// The login screen gets the title under the extra key "title".
		intent.putExtra("title", title);
		adapter.context.startActivity(intent);
	}
}
