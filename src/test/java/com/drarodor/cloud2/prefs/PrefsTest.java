/*
 * Robolectric tests of AppPreferences and AppStorage: per-hospital strings with their shared
 * fallback, clearing of login and card data, and JSON files saved, cached and emptied.
 */
package com.drarodor.cloud2.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	@Test
	public void hospitalStringFallsBackToTheSharedValueThenTheDefault() {
		AppPreferences.putHospitalString("IF_COLLECT", "101", "0");
		AppPreferences.putHospitalString("IF_COLLECT", "", "1");
		assertEquals("0", AppPreferences.getHospitalString("IF_COLLECT", "101", "x"));
		// Hospital 102 has no value of its own, so the one stored under the empty hospital id
		// answers; a null id reads it too.
		assertEquals("1", AppPreferences.getHospitalString("IF_COLLECT", "102", "x"));
		assertEquals("1", AppPreferences.getHospitalString("IF_COLLECT", null, "x"));
		assertEquals("x", AppPreferences.getHospitalString("PAY_MODE", "101", "x"));
		assertEquals("x", AppPreferences.getHospitalString("PAY_MODE", "0", "x"));
	}

	@Test
	public void clearedStringsReadAsTheDefaultAgain() {
		AppPreferences.putString("psnId", "P1");
		AppPreferences.putString("hosId", "101");
		AppPreferences.clearLoginInfo();
		AppPreferences.clearCardInfo();
		// hosId outlives both clears while psnId goes with the login; cardHosName reads 请选择
		// despite a null default, so that text comes from AppPreferences, not the caller.
		assertEquals("none", AppPreferences.getString("psnId", "none"));
		assertEquals("101", AppPreferences.getString("hosId", null));
		assertEquals("请选择", AppPreferences.getString("cardHosName", null));
	}

	@Test
	public void jsonFilesSurviveTheCacheAndANullSaveEmptiesThem() throws Exception {
		JSONObject json = new JSONObject().put("depart", "内科");
		assertTrue(AppStorage.saveDepartsJson(json, "departs101.dat"));
		assertTrue(new File(AppStorage.getTmpDir(), "departs101.dat").isFile());
		// Built by plain concatenation, so the test relies on getTmpDir ending with a separator.
		String path = AppStorage.getTmpDir() + "departs101.dat";
		assertEquals("内科", AppStorage.loadDepartsJson("departs101.dat").getString("depart"));
		// After getObject(path, true) no JSON is cached for the path, yet loadTmpJson still reads
		// the file from disk.
		AppStorage.getObject(path, true);
		assertNull(AppStorage.getJson(path));
		assertEquals("内科", AppStorage.loadTmpJson("departs101.dat").getString("depart"));
		AppStorage.saveDepartsJson(null, "departs101.dat");
		AppStorage.getObject(path, true);
		assertNull(AppStorage.loadDepartsJson("departs101.dat"));
	}
}
