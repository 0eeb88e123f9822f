/*
 * Keeps a shared list of open activities; AppManager in the same package adds and removes them
 * through the package-private field.
 */
package com.drarodor.cloud2.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The screens that are open, oldest first, as AppManager collects them. */
public class ActivityCollector {
	/**
	 * Package-private, so only classes of this package edit it.
	 */
	static final List<Activity> activities = new ArrayList<Activity>();

	/** Forgets the screens collected so far; they stay open. */
	public static void clear() {
		activities.clear();
	}
}
