/*
 * Builds, from one fixed table, a map of allergen categories to maps of allergen names and their
 * codes, keeping the table's order.
 */
package com.drarodor.cloud2.common;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** The allergens a patient can record, by category: name to the code that the server keeps. */
public class AllergenData {
	/**
	 * Each row holds the category name first, then name and code pairs.
	 */
	private static final String[][] ALLERGENS = {
			{ "药物", "青霉素", "A0101", "头孢类", "A0102", "磺胺类", "A0103", "阿司匹林", "A0104",
					"链霉素", "A0105" },
			{ "食物", "海鲜", "A0201", "牛奶", "A0202", "鸡蛋", "A0203", "花生", "A0204", "芒果", "A0205" },
			{ "环境", "花粉", "A0301", "尘螨", "A0302", "动物皮毛", "A0303", "霉菌", "A0304" },
			{ "其他", "酒精", "A0401", "乳胶", "A0402", "其他", "A0499" } };

	public static HashMap<String, HashMap<String, String>> getAllergens() {
		// LinkedHashMaps keep the table's order for categories and names, although the declared
		// type is HashMap.
		HashMap<String, HashMap<String, String>> categories = new LinkedHashMap<String, HashMap<String, String>>();
		for (String[] row : ALLERGENS) {
			HashMap<String, String> names = new LinkedHashMap<String, String>();
			// i + 1 < row.length stops before a name that has no code after it.
			for (int i = 1; i + 1 < row.length; i += 2) {
				names.put(row[i], row[i + 1]);
			}
			// Fresh maps on every call, so a caller may change them without affecting other
			// callers.
			categories.put(row[0], names);
		}
		return categories;
	}
}
