/*
 * The Application subclass: onCreate prepares preferences, configuration, screen tracking and
 * storage folders before any screen starts, then writes app-wide values into preferences. Its
 * static fields carry flags and card types between screens for the life of the process.
 * clearUserData resets what belongs to the logged-in user.
 */
package com.drarodor.cloud2.application;

import android.app.Application;
import android.provider.Settings;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.bean.Term;
import com.drarodor.cloud2.common.AppManager;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

import java.util.ArrayList;
import java.util.List;

/** Sets up the stores that every screen reads, and holds the state that screens share. */
public class RCApplication extends Application {
	/** 1 when a registration starts from a department. */
	public static int mode;
	/** A card list opened to pick the card of an order. */
	public static boolean cardSelectMode;
	/** A card was added, so the card list loads again. */
	public static boolean cardListChanged;
	/** The visit card types a related person can have. */
	public static List<Term> cardTypeTerms = new ArrayList<Term>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Preferences come first, because the putString calls below write into them.
		AppPreferences.initGlobalData(this);
		AppConfig.init(this);
		// Registered before any activity exists, so AppManager collects every screen from the
		// first.
		registerActivityLifecycleCallbacks(AppManager.getInstance());
		initStorage();
		AppPreferences.putString(AppPreferences.sysCode, getString(R.string.sys_code));
		AppPreferences.putString(AppPreferences.authPsw, getString(R.string.auth_psw));
		AppPreferences.putString(AppPreferences.apkName, getString(R.string.apk_name));
		AppPreferences.putString(AppPreferences.appName, getString(R.string.app_name));
		// The system's per-device id is stored as deviceId.
		AppPreferences.putString(AppPreferences.deviceId, Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	private void initStorage() {
		AppStorage.initRootDir(this);
		AppStorage.initTmpDir(this);
		AppStorage.initDownloadDir(this);
	}

	/** Forgets what belongs to the user who logs out; the folders stay known. */
	public void clearUserData() {
		// The cache is cleared first, and the folders are set up again afterwards.
		AppStorage.clearCache();
		initStorage();
		// mode is not reset here.
		cardTypeTerms.clear();
		cardListChanged = false;
		cardSelectMode = false;
	}
}
