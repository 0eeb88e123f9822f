/*
 * Base of the app's screens: a subclass calls setTitle once its layout is in place, reaches the
 * server through httpClient, and tells the user things through alertMyDialog, showMessage or
 * showToast. alertMyDialog and dismissDialog share the one messageDialog field, so a screen has at
 * most one message dialog open at a time. isLogin and getCaptcha read the login state and
 * credentials from AppPreferences, and getCaptcha writes a fresh token back there for later
 * requests.
 */
package com.drarodor.cloud2.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.common.EncodeUtils;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.PasswordUtils;
import com.drarodor.cloud2.common.RequestCallbacks;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every screen shares: the title bar (tv_titlebar, the back button iv_backtitle, btn_more,
 * txt_submit), the message dialogs and the client of the server.
 */
public class BaseActivity extends Activity {
	/**
	 * Each screen builds its own requester; the static getCaptcha cannot reach it and makes a new
	 * one.
	 */
	public HttpRequester httpClient = new HttpRequester();
	public Button backButton;
	public Button moreButton;
	public TextView titleText;
	public TextView submitText;
	public TextView submitView;
	private AlertDialog messageDialog;

	/** Shows the title in the bar and lets its back button close the screen. */
	public void setTitle(String title) {
		// findViewById returns null when the current layout lacks these ids, so this must run
		// after setContentView with a layout holding the title bar, or setText below throws.
		titleText = (TextView) findViewById(R.id.tv_titlebar);
		backButton = (Button) findViewById(R.id.iv_backtitle);
		titleText.setText(title);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** The message dialog of errors and notices. */
	public void alertMyDialog(String msg) {
		// A screen that is closing gets no dialog, since its window is being taken down.
		if (isFinishing()) {
			return;
		}
		// Closes any earlier message first, so a new one replaces it instead of stacking.
		dismissDialog("");
		// The positive button has no listener, so pressing it only closes the dialog.
		messageDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", null).create();
		messageDialog.show();
	}

	public void dismissDialog(String name) {
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
		// Cleared even when nothing was showing, so the next alertMyDialog starts from an empty
		// field.
		messageDialog = null;
	}

	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** A patient has logged in on this device. */
	public boolean isLogin() {
		// Comparing from the literal side means a null preference gives false instead of throwing.
		return "1".equals(AppPreferences.getString(AppPreferences.isLogin, null));
	}

	public void setViewVisiableBySynchronization(View... views) {
		for (View view : views) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public void setViewGoneBySynchronization(View... views) {
		for (View view : views) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * The server answers "501" when the session has expired: this logs the app in again, as the
	 * start does, and keeps the new token for the next request.
	 */
	public static void getCaptcha() {
		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("authCode", AppPreferences.getString(AppPreferences.sysCode, null));
			// The stored password is passed through EncodeUtils.encode twice and then through
			// PasswordUtils.encrypt, innermost call first.
			requestJson.put("password", PasswordUtils.encrypt(EncodeUtils.encode(
					EncodeUtils.encode(AppPreferences.getString(AppPreferences.authPsw, null)))));
		} catch (JSONException e) {
			// If the request body cannot be built, nothing is sent and the stored token stays as
			// it was.
			return;
		}
		// The caller gets no callback, so it cannot tell whether or when the token was replaced.
		new HttpRequester().request("100102", requestJson.toString(), null,
				new RequestCallbacks.ResponseCallback() {
					@Override
					public void onResponse(String response, int tag) {
						JSONObject json = JsonUtils.parseObject(response);
						// Only a code of "0" stores a token; any other code leaves the stored
						// token unchanged.
						if ("0".equals(JsonUtils.getString(json, "code"))) {
							AppPreferences.putString(AppPreferences.token, JsonUtils.getString(
									JsonUtils.getJSONObject(json, "data"), "token"));
						}
					}
				}, 0);
	}
}
