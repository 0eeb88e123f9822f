/*
 * Stand-in for the analytics SDK, which can't be had: it only keeps, in this process, the
 * screens resumed and the events logged, so that nothing is sent anywhere.
 */
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {
	/** What was logged, oldest first: "resume:" and the screen, or "event:" and the event's id. */
	public static final List<String> logged = new ArrayList<String>();

	public static void onResume(Context context) {
		logged.add("resume:" + context.getClass().getSimpleName());
	}

	/**
	 * Only the id is kept; the SDK's onEvent reports the label and count too.
	 */
	public static void onEvent(Context context, String eventId, String label, int count) {
		logged.add("event:" + eventId);
	}
}
