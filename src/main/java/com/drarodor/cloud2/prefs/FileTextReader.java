/*
 * Reads a whole file into memory and decodes it, as UTF-8 unless a charset is given. A missing
 * file, a read error or an unsupported charset yields null rather than an exception.
 */
package com.drarodor.cloud2.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class FileTextReader {
	private static final String DEFAULT_CHARSET = "utf-8";

	public static byte[] readBytes(String path) {
		byte[] bytes = null;
		InputStream inputStream = null;
		byte[] buffer = null;
		try {
			File file = new File(path);
			if (file.exists() && file.isFile()) {
				inputStream = new FileInputStream(file);
				if (inputStream != null) {
					// A single read of file.length() bytes, kept only if that one call fills the
					// buffer. An empty file reads 0 of 0 bytes, so it returns an empty array and
					// readText returns "".
					final int bytesLength = (int) file.length();
					buffer = new byte[bytesLength];
					int realBytes = inputStream.read(buffer, 0, bytesLength);
					if (realBytes == bytesLength) {
						bytes = buffer;
					}
				}
			}
		} catch (Exception e) {
			try {
				String msg = "readFile:readSmallFile:"+e.getMessage().trim()+":"+path;
					
			} catch (Exception e2) {
			}
		} finally {
			// closed also when the read or the buffer fails
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
			}
		}
		return bytes;
	}

	/**
	 * 默认UTF-8编码
	 */
	public static String readText(String path) {
		return readText(path, DEFAULT_CHARSET);
	}

	/**
	 * 以指定编码读取文件内容
	 * */
	public static String readText(String path, String charset) {
		String txt = null;
		byte[] bytes = readBytes(path);
		if (bytes != null) {
			try {
				txt = new String(bytes, charset);
			} catch (UnsupportedEncodingException e) {

			}
		}
		return txt;
	}
}
