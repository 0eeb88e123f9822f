/*
 * Answers feature questions from the build flavor. JYZD and TY are fixed when the class loads, and
 * each switch returns one of them, its opposite, or a constant. The server address comes from the
 * serverUrl preference when that is set, otherwise from resources, so the app can be pointed
 * elsewhere without a rebuild. init must run before getServerUrl or getTriageUrl, because both
 * read the stored context.
 */
package com.drarodor.cloud2.config;

import android.content.Context;

import com.drarodor.cloud2.BuildInfo;
import com.drarodor.cloud2.R;
import com.drarodor.cloud2.prefs.AppPreferences;

/**
 * What this build does, from BuildInfo, and where its server is. The jyzd flavor is the area
 * platform: many regions and hospitals, each region with its own home.
 */
public class AppConfig {
	/** The preference that points the app at another server than the one in the resources. */
	public static final String serverUrlKey = "serverUrl";
	/**
	 * Any flavor other than jyzd is a single hospital. JYZD and TY can't both be true, since
	 * FLAVOR holds a single value.
	 */
	private static final boolean JYZD = "jyzd".equals(BuildInfo.FLAVOR);
	private static final boolean TY = "ty".equals(BuildInfo.FLAVOR);
	private static Context appContext;

	public static void init(Context context) {
		// Only the application context is kept, so a passed activity is not held beyond its life.
		appContext = context.getApplicationContext();
	}

	public static String getServerUrl() {
		// The preference is read on every call, so a changed address applies from the next call
		// on.
		return AppPreferences.getString(serverUrlKey, appContext.getString(R.string.server_url));
	}

	public static String getTriageUrl() {
		return appContext.getString(R.string.triage_url);
	}

	public static String getChannelCode() {
		// The flavor name itself is the channel code, for example "jyzd" or "ty".
		return BuildInfo.FLAVOR;
	}

	public static boolean isJyzdVersion() {
		return JYZD;
	}

	public static boolean isJyzdArea() {
		return JYZD;
	}

	public static boolean isMultiRegion() {
		return JYZD;
	}

	public static boolean isMultiHospital() {
		return JYZD;
	}

	public static boolean isSingleHospital() {
		return !JYZD;
	}

	/**
	 * Group and other-hospital modes are off in every flavor.
	 */
	public static boolean isHospitalGroup() {
		return false;
	}

	public static boolean isOtherHospitalMode() {
		return false;
	}

	public static boolean isTyMode() {
		return TY;
	}

	public static boolean useTyHospitalGuide() {
		return TY;
	}

	public static boolean useHospitalInformationPage() {
		return true;
	}

	public static boolean showExamSettlementList() {
		return true;
	}

	public static boolean isCollectEnabled() {
		return JYZD;
	}

	public static boolean isHospitalSelectable() {
		return JYZD;
	}

	public static boolean isQueryBySchId() {
		return false;
	}

	public static boolean isQueueTipEnabled() {
		return true;
	}

	public static boolean isAppointmentEnabled() {
		return true;
	}

	public static boolean isRegisterNumberEnabled() {
		return true;
	}

	public static boolean hideRefundAfterPay() {
		return false;
	}

	public static boolean showHospitalDetail() {
		return true;
	}

	/** Cards of a type whose commonFlag is "0" are bound to the device before they are added. */
	public static boolean isBindDeviceRequired() {
		return true;
	}
}
