/*
 * Locates the app's private folder and creates folders.
 */
package com.drarodor.cloud2.prefs;

import android.content.Context;

import java.io.File;

public class DirectoryHelper {

	/** The app's private files folder, ending with a separator. */
	public static String getRootPath(Context context) {
		File dir = context.getFilesDir();
		return dir == null ? null : dir.getAbsolutePath() + File.separator;
	}

	public static boolean makeDirs(String path) {
		File dir = new File(path);
		// True when the folder already exists or was created along with its parents. False when
		// creation fails or a plain file holds the path.
		return dir.isDirectory() || dir.mkdirs();
	}
}
