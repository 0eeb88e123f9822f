/*
 * Handles the login prompt's button for the hospitalization bill entry (ANDROIDXT026) in
 * ServiceGridAdapter. It stores a fixed preference value, then opens the login screen from the
 * adapter's context.
 */
package com.drarodor.cloud2.adapter;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

/**
 * 登录提示框按钮监听
 * 
 */
class HospitalBillLoginClickListener implements View.OnClickListener {
	final ServiceGridAdapter adapter;

	HospitalBillLoginClickListener(ServiceGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The value is written before the login screen starts, so it is already stored when that
		// screen runs.
		AppPreferences.putString("0000",
				"1015");
		// 进入登陆
		Intent intentLogin = new Intent(adapter.context,
				LoginActivity.class);
		adapter.context.startActivity(intentLogin);
	}
}
