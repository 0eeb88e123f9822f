/*
 * Small helpers for lists of reply rows.
 */
package com.drarodor.cloud2.common;

import java.util.ArrayList;
import java.util.List;

public class AreaUtils {

	/** A new empty list for a reply's rows. */
	public static <T> List<T> getAreaList() {
		return new ArrayList<T>();
	}

	public static boolean isEmpty(List<?> list) {
		// A null list counts as empty.
		return list == null || list.isEmpty();
	}
}
