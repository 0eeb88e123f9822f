/*
 * Keeps app-wide values and parsed JSON in one static DataCache, and builds the app's working
 * directories from a root path. initRootDir must run first: initTmpDir, initDownloadDir and the
 * get*Dir methods derive their paths from the stored root. initUserDir and every save/load pair
 * also need the tmp dir stored by initTmpDir. A save writes the JSON text to a file and caches the
 * object under its full path; a load returns the cached object, or on a miss reads, parses and
 * caches the file. Until the needed directory is known, saves return false and loads return null.
 */
package com.drarodor.cloud2.prefs;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

public class AppStorage {
	public static final String rootDirKey = "rootDir";
	public static final String tmpDirKey = "tmpDir" ;
	public static final String downloadDirKey = "downloadDir";
	public static final String userDirKey = "userDir";

	/**
	 * One map for both the *DirKey entries and the full file paths used by the JSON methods.
	 */
	private static DataCache cache = new DataCache();

	/**
	 * The directory paths are stored in this same cache, next to the JSON entries.
	 */
	public static void clearCache() {
		cache.clear();
	}

	public static JSONObject getJson(String key) {
		return cache.getJson(key);
	}

	public static Object getObject(String key) {
		return cache.get(key);
	}

	public static Object getObject(String key, boolean forceReload) {
		return cache.get(key, forceReload);
	}

	public static Object putValue(String key, Object value) {
		return cache.put(key, value);
	}

	public static JSONObject putJson(String key, JSONObject value) {
		return cache.putJson(key, value);
	}

	/**
	 * Writes the JSON text to the file, or an empty string when json is null, and then caches json
	 * under the path, null included. The returned true does not depend on how the write went.
	 */
	private static boolean writeJsonCache(String file, JSONObject json) {
		if (json!=null) {
			TextFileWriter.writeText(file, json.toString());
			putJson(file, json);
		} else {
			TextFileWriter.writeText(file, "");
			putJson(file, json);
		}
		
		return true;
	}

	/**
	 * The cache is checked first, so a value put by writeJsonCache comes back without a disk read.
	 * On a miss the file is read and parsed. Text that will not parse, including the empty file
	 * left by a null save, gives null and caches nothing, so the next call reads the file again.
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
	
	/**
	 * 初始化应用程序根目录
	 * */
	public static boolean initRootDir(Context context) {
		boolean ret = false;
		String rootPath = DirectoryHelper.getRootPath(context);
		if (rootPath!=null) {
			DirectoryHelper.makeDirs(rootPath);
			// Every other directory is built by appending a name to this string, so the root path
			// must already end with a separator.
			putValue(rootDirKey, rootPath);
			ret = true;
		}
		return ret;
	}

	/**
	 * 获取应用程序根目录
	 * */
	public static String getRootDir ()	{
		Object obj = getObject(rootDirKey);
		if (obj!=null) {
			return (String)obj;
		} else {
			return null;
		}
	}
	
	/**
	 * 初始化应用程序临时目录
	 * */
	public static boolean initTmpDir(Context context) {
		boolean ret = false;
		String rootDir = getRootDir();
		if (rootDir!=null) {	
			// Built by plain concatenation: a root of "/r/" gives "/r/tmp/".
			String path = rootDir + "tmp" +File.separator;
			DirectoryHelper.makeDirs(path);
			putValue(tmpDirKey, path);
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 初始化应用程序下载目录
	 * */
	public static boolean initDownloadDir(Context context) {
		boolean ret = false;
		
		String rootDir = getRootDir();
		if (rootDir!=null) {
			String path = rootDir + "download" +File.separator;
			DirectoryHelper.makeDirs(path);
			putValue(downloadDirKey, path);
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 获取应用程序下载目录
	 * */
	public static String getDownloadDir() {
		// Rebuilt from the root, with makeDirs called on every call; downloadDirKey is not read
		// here. Returns null before initRootDir.
		String path = null;
		String rootDir = getRootDir();
		if (rootDir!=null) {
			path = rootDir + "download" +File.separator;
			DirectoryHelper.makeDirs(path);
		}
		return path;
	}
	/**
	 * 获取应用程序临时下载目录
	 * */
	public static String getTempDownloadDir() {
		String path = null;
		String rootDir = getRootDir();
		if (rootDir!=null) {
			// Same pattern with the "tempdownload" folder; this folder and "image" are built only
			// on demand, with no init method or stored key.
			path = rootDir + "tempdownload" +File.separator;
			DirectoryHelper.makeDirs(path);
		}
		return path;
	}
	/**
	 * 获取图片缓存目录
	 * */
	public static String getImageCachePath() {
		String path = null;
		String rootDir = getRootDir();
		if (rootDir!=null) {
			path = rootDir + "image" +File.separator;
			DirectoryHelper.makeDirs(path);
		}
		return path;
	}
	/**
	 * 获取应用程序临时目录
	 * */
	public static String getTmpDir() {
		Object obj = getObject(tmpDirKey);
		if (obj!=null) {
			return (String)obj;
		} else {
			return null;
		}
	}
	
	/**
	 * 根据用户身份证号初始化临时目录
	 * */
	public static String initUserDir() {
		String userDir = null;
		// Needs both the tmp dir and an idcard preference; if either is missing it returns null
		// and stores nothing. Example: tmp "/r/tmp/" with idcard "abc" gives "/r/tmp/abc/", which
		// is also stored under userDirKey.
		String tmpDir = getTmpDir();
		if (tmpDir!=null) {
			String idcard = AppPreferences.getString(AppPreferences.idcard, null);
			if(idcard!=null){
				userDir = tmpDir+idcard+File.separator;
				DirectoryHelper.makeDirs(userDir);
				putValue(userDirKey, userDir);
			}
			
		}
		return userDir;
	}
	
	/**
	 * Returns false only when the tmp dir is unknown. The named save and load variants below
	 * all behave the same way. The cache key is the full path, so any save and load given the same
	 * fileName share one file and one cache entry.
	 */
	public static boolean saveTmpJson(JSONObject json, String fileName) {
		String dir = getTmpDir();
		boolean ret = false;
		if (dir!=null) {
			 ret = writeJsonCache(dir+fileName, json);
		}
		return ret;
	}
	public static JSONObject loadTmpJson(String fileName) {
		String dir = getTmpDir();
		JSONObject json = null;
		if (dir!=null) {
			json =readJsonCache(dir+fileName);
		}
		return json;
	}

	public static JSONObject loadHospitalInfoJson(String fileName) {
		String dir = getTmpDir();
		JSONObject json = null;
		if (dir!=null) {
			json =readJsonCache(dir+fileName);
		}
		return json;
	}
	public static boolean saveHospitalInfoJson(JSONObject json, String fileName) {
		String dir = getTmpDir();
		boolean ret = false;
		if (dir!=null) {
			ret = writeJsonCache(dir+fileName, json);
		}
		return ret;
	}
	
	public static boolean saveDepartsJson(JSONObject json, String fileName) {
		String dir = getTmpDir();
		boolean ret = false;
		if (dir!=null) {
			 ret = writeJsonCache(dir+fileName, json);
		}
		return ret;
	}
	
	
	public static boolean saveDepartmentAreasJson(JSONObject json, String fileName) {
		String dir = getTmpDir();
		boolean ret = false;
		if (dir!=null) {
			 ret = writeJsonCache(dir+fileName, json);
		}
		return ret;
	}
	
	public static JSONObject loadDepartsJson(String fileName) {
		String dir = getTmpDir();
		JSONObject json = null;
		if (dir!=null) {
			json =readJsonCache(dir+fileName);
		}
		return json;
	}
	
	public static  JSONObject loadDepartmentAreasJson(String fileName) {
		String dir = getTmpDir();
		JSONObject json = null;
		if (dir!=null) {
			 json = readJsonCache(dir+fileName);
		}
		return json;
	}	
	
	public static boolean saveCheckReportJson(JSONObject json, String fileName) {
		String dir = getTmpDir();
		boolean ret = false;
		if (dir!=null) {
			 ret = writeJsonCache(dir+fileName, json);
		}
		return ret;
	}
	
	public static JSONObject loadCheckReportJson(String fileName) {
		String dir = getTmpDir();
		JSONObject json = null;
		if (dir!=null) {
			json =readJsonCache(dir+fileName);
		}
		return json;
	}
	
	public static boolean saveReportListInfoJson(JSONObject json, String fileName) {
		String dir = getTmpDir();
		boolean ret = false;
		if (dir!=null) {
			 ret = writeJsonCache(dir+fileName, json);
		}
		return ret;
	}
	
	public static JSONObject loadReportListInfoJson(String fileName) {
		String dir = getTmpDir();
		JSONObject json = null;
		if (dir!=null) {
			json =readJsonCache(dir+fileName);
		}
		return json;
	}
	
	public static boolean saveCheckListJson(JSONObject json, String fileName) {
		String dir = getTmpDir();
		boolean ret = false;
		if (dir!=null) {
			 ret = writeJsonCache(dir+fileName, json);
		}
		return ret;
	}
	
	public static JSONObject loadCheckListJson(String fileName) {
		String dir = getTmpDir();
		JSONObject json = null;
		if (dir!=null) {
			json =readJsonCache(dir+fileName);
		}
		return json;
	}

	/**
	 * These fixed names live directly in the tmp dir, so any save or load above given the same
	 * name touches the same file and cache entry.
	 */
	public static final String startupFile="startup.dat";
	public static boolean saveStartup(JSONObject json) {
		String fileName = startupFile;
		String dir = getTmpDir();
		boolean ret = false;
		if (dir!=null) {
			 ret = writeJsonCache(dir+fileName, json);
		}
		return ret;
	}
	public static JSONObject loadStartup() {
		String fileName = startupFile;
		String dir = getTmpDir();
		JSONObject json = null;
		if (dir!=null) {
			json =readJsonCache(dir+fileName);
		}
		return json;
	}
	
	public static final String searchDocFile="searchDoc.dat";
	public static boolean saveSearchDoc(JSONObject json) {
		String fileName = searchDocFile;
		String dir = getTmpDir();
		boolean ret = false;
		if (dir!=null) {
			 ret = writeJsonCache(dir+fileName, json);
		}
		return ret;
	}
	public static JSONObject loadSearchDoc() {
		String fileName = searchDocFile;
		String dir = getTmpDir();
		JSONObject json = null;
		if (dir!=null) {
			json =readJsonCache(dir+fileName);
		}
		return json;
	}
	
	
	public static final String yuyueInfoFile="yuyueInfo.dat";
	public static boolean saveYuyueInfo(JSONObject json) {
		String fileName = yuyueInfoFile;
		String dir = getTmpDir();
		boolean ret = false;
		if (dir!=null) {
			 ret = writeJsonCache(dir+fileName, json);
		}
		return ret;
	}
	public static JSONObject loadYuyueInfo() {
		String fileName = yuyueInfoFile;
		String dir = getTmpDir();
		JSONObject json = null;
		if (dir!=null) {
			json =readJsonCache(dir+fileName);
		}
		return json;
	}
	
	public static final String inspectReportFile="inspectReport.dat";

}
