/*
 * Wraps one server row in an AreaBean, whose constructor does all the reading of fields.
 */
package com.drarodor.cloud2.activity.helper;

import com.drarodor.cloud2.activity.bean.AreaBean;

import org.json.JSONObject;

/** Reads the services of a home's grid from the server's rows. */
public class AreaManager {

	public AreaBean parseArea(JSONObject row) {
		return new AreaBean(row);
	}
}
