/*
 * Writes a whole text file in one call, creating any missing parent folders first.
 */
package com.drarodor.cloud2.prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TextFileWriter {

	/** Writes the text as UTF-8, replacing the file; false when it can't be written. */
	public static boolean writeText(String path, String text) {
		try {
			File file = new File(path);
			// A bare file name has no parent, so no folder is made.
			if (file.getParentFile() != null) {
				DirectoryHelper.makeDirs(file.getParent());
			}
			// FileOutputStream truncates an existing file before the text is written.
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(text.getBytes(StandardCharsets.UTF_8));
			} finally {
				// The stream closes even if the write fails. Any failure, a null text included,
				// ends as false.
				out.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
