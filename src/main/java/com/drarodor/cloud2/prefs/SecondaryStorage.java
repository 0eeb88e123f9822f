/*
 * Mirrors the root and download handling of AppStorage, but on its own SecondaryDataCache, so
 * nothing stored here is seen through AppStorage's cache. The root comes from the same
 * DirectoryHelper.getRootPath call but is kept under rootDir2Key, and JSON files go into a
 * "download2" folder beneath it. initRootDir must run before the download methods. A save writes
 * the file and caches the object by full path, and a load checks that cache before reading and
 * parsing the file.
 */
package com.drarodor.cloud2.prefs;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

public class SecondaryStorage {
	public static final String rootDir2Key = "rootDir2";
	public static final String downloadDir2Key = "downloadDir2";

	private static SecondaryDataCache secondaryCache = new SecondaryDataCache();

	public static JSONObject getJson(String key) {
		return secondaryCache.getJson(key);
	}

	public static Object getObject(String key) {
		return secondaryCache.get(key);
	}

	public static Object getObject(String key, boolean forceReload) {
		return secondaryCache.get(key, forceReload);
	}

	public static Object putValue(String key, Object value) {
		return secondaryCache.put(key, value);
	}

	public static JSONObject putJson(String key, JSONObject value) {
		return secondaryCache.putJson(key, value);
	}

	/**
	 * A null json writes an empty file and caches null; the result is true however the write went.
	 */
	private static boolean writeJsonCache(String file, JSONObject json) {
		if (json != null) {
			TextFileWriter.writeText(file, json.toString());
			putJson(file, json);
		} else {
			TextFileWriter.writeText(file, "");
			putJson(file, json);
		}

		return true;
	}

	/**
	 * On a cache miss the file is parsed. An empty file from a null save fails to parse, so null
	 * is returned, nothing is cached and the next call reads the file again.
	 */
	private static JSONObject readJsonCache(String fileName) {
		JSONObject result = getJson(fileName);
		if (result == null) {
			String txt = FileTextReader.readText(fileName);
			if (txt != null) {
				try {
					result = new JSONObject(txt);
					putJson(fileName, result);
				} catch (Exception x) {

				}
			}
		}
		return result;
	}

	public static boolean initRootDir(Context context) {
		boolean ret = false;
		String rootPath = DirectoryHelper.getRootPath(context);
		if (rootPath != null) {
			DirectoryHelper.makeDirs(rootPath);
			putValue(rootDir2Key, rootPath);
			ret = true;
		}
		return ret;
	}

	public static String getRootDir() {
		Object obj = getObject(rootDir2Key);
		if (obj != null) {
			return (String) obj;
		} else {
			return null;
		}
	}

	public static boolean initDownloadDir(Context context) {
		boolean ret = false;

		String rootDir = getRootDir();
		if (rootDir != null) {
			// A root of "/r/" gives "/r/download2/", a separate folder from AppStorage's
			// "download".
			String path = rootDir + "download2" + File.separator;
			DirectoryHelper.makeDirs(path);
			putValue(downloadDir2Key, path);
			ret = true;
		}
		return ret;
	}

	/**
	 * Rebuilt from the root, and the directory is created on every call. downloadDir2Key is
	 * written by initDownloadDir but not read here.
	 */
	public static String getDownloadDir() {
		String path = null;
		String rootDir = getRootDir();
		if (rootDir != null) {
			path = rootDir + "download2" + File.separator;
			DirectoryHelper.makeDirs(path);
		}
		return path;
	}
    /**
     * Returns false only while no root is stored.
     */
    public static boolean saveDownloadJson(JSONObject json, String fileName) {
        String dir = getDownloadDir();
        boolean ret = false;
        if (dir!=null) {
        ret = writeJsonCache(dir+fileName, json);
        }
        return ret;
    }
    public static JSONObject loadDownloadJson(String fileName) {
        String dir = getDownloadDir();
        JSONObject json = null;
        if (dir!=null) {
        json =readJsonCache(dir+fileName);
        }
        return json;
    }
}
