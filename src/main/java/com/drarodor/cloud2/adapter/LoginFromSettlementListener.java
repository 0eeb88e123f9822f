/*
 * Confirm-button listener for the settlement login prompt: it stores "1014" under the preference
 * key "0000", then starts LoginActivity from the adapter's context.
 */
package com.drarodor.cloud2.adapter;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

class LoginFromSettlementListener implements View.OnClickListener {
	final HomeServiceAdapter adapter;

	LoginFromSettlementListener(HomeServiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		 AppPreferences.putString("0000", "1014");
		Intent intent = new Intent(adapter.context, LoginActivity.class);
		adapter.context.startActivity(intent);

	}
}
