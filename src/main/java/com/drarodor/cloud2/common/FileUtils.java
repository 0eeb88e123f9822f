/*
 * Deletes files and folder trees under a path.
 */
package com.drarodor.cloud2.common;

import java.io.File;

/** Files of the app's folders. */
public class FileUtils {

	/**
	 * Deletes the file, or the contents of the folder; the folder itself too when deleteSelf is
	 * true. False when something could not be deleted.
	 */
	public static boolean deleteFile(String path, boolean deleteSelf) {
		File file = new File(path);
		boolean deleted = true;
		// Null for a plain file or a missing path, so the loop is skipped.
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			// Children are always deleted with themselves, whatever deleteSelf says; &= keeps
			// going after a failure.
			deleted &= deleteFile(children[i].getPath(), true);
		}
		// A missing path deletes nothing and returns true.
		if (deleteSelf && file.exists()) {
			deleted &= file.delete();
		}
		return deleted;
	}
}
