/*
 * A singleton activity-lifecycle callback. It records each created activity in ActivityCollector
 * and removes it when destroyed, so finishAllActivity can close every open screen. Only creation
 * and destruction matter; the other callbacks do nothing.
 */
package com.drarodor.cloud2.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/** Follows the app's screens (RCApplication registers it) and closes them all when the app exits. */
public class AppManager implements Application.ActivityLifecycleCallbacks {
	private static final AppManager instance = new AppManager();

	public static AppManager getInstance() {
		return instance;
	}

	public void finishAllActivity() {
		// Loops over a copy, so removals from onActivityDestroyed cannot disturb the loop.
		for (Activity activity : new ArrayList<Activity>(ActivityCollector.activities)) {
			activity.finish();
		}
		// Clears at once instead of waiting for each destroy callback.
		ActivityCollector.activities.clear();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		ActivityCollector.activities.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		ActivityCollector.activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
