/*
 * Gives the cache folder that callers pass to ImageLoader.load, taken from AppStorage.
 */
package com.drarodor.cloud2.util;

import com.drarodor.cloud2.prefs.AppStorage;

/** How ImageLoader keeps the pictures it fetches: by default in the download folder. */
public class ImageOptions {

	public static String getDefault() {
		return AppStorage.getDownloadDir();
	}
}
