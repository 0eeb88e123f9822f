/*
 * Stand-in for the camera's code scanner, a device that can't be had here: it hands back at once,
 * as the extra "result", the code that the preference "scanCode" gives, or cancels without one.
 */
package com.drarodor.cloud2.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drarodor.cloud2.prefs.AppPreferences;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = AppPreferences.getString("scanCode", "");
		if (code.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("result", code));
		}
		finish();
	}
}
