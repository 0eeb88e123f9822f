/*
 * Click listener for one schedule row. When the schedule's state is "0", it copies the schedule's
 * fields into preferences for the order steps that follow, then asks the owning ScheduleAdapter's
 * refresh listener to act. Any other state leaves everything unchanged.
 */
package com.drarodor.cloud2.adapter;

import android.view.View;

import com.drarodor.cloud2.activity.bean.ScheduleBean;
import com.drarodor.cloud2.common.DateUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

/**
 * A schedule row's state: when it can be registered ("0"), the schedule is kept for the order and
 * the screen goes on to register.
 */
class ScheduleStateClickListener implements View.OnClickListener {
	final ScheduleAdapter adapter;
	final ScheduleBean item;

	ScheduleStateClickListener(ScheduleAdapter adapter, ScheduleBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A null item, or any state other than "0", ends the click before anything is stored.
		if (item == null || !"0".equals(item.getState())) {
			return;
		}
		AppPreferences.putString(AppPreferences.schemeId, item.getSchId());
		// The day is stored in request form: "2016-05-20" becomes "20160520". A date that does not
		// match yyyy-MM-dd is stored as it came.
		AppPreferences.putString(AppPreferences.resDate, DateUtils.convert(item.getDate(),
				DateUtils.DATE_FORMAT, DateUtils.REQUEST_DATE_FORMAT));
		AppPreferences.putString(AppPreferences.resTimeSign, item.getTime());
		AppPreferences.putString(AppPreferences.regFee, item.getRegFee());
		AppPreferences.putString(AppPreferences.fee, item.getFee());
		AppPreferences.putString(AppPreferences.categor, item.getCategor());
		AppPreferences.putString(AppPreferences.categorName, item.getCategorName());
		// Department id and name go under plain string keys, unlike the fields above.
		AppPreferences.putString("deptid", item.getDeptId());
		AppPreferences.putString("departName", item.getDeptName());
		// Runs only after every value is stored, so whatever it starts reads the complete set.
		adapter.refreshListener.onRefresh();
	}
}
