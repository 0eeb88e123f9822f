/*
 * Shows the registration notice and, once the user agrees, marks the registration kind in
 * preferences, moves on to the screen chosen by the fromWhere extra and closes itself. The notice
 * text is the one saved in the startup JSON when that JSON belongs to the hospital stored under
 * hosId; otherwise it is the bundled string resource.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

import org.json.JSONObject;

/**
 * 预约须知: the hospital's registration notice, as the department screen kept it. Agreeing goes on
 * to the department's schedules (fromWhere "area"), to the doctor (fromWhere "doctor", with docId
 * and docName), or else to the hospital's departments. Every registration passes here, so it
 * keeps the kind of the registration (sign "1": an appointment) that the schedule and the order read.
 */
public class YuyueNoticeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue_notice);
		setTitle("预约须知");
		JSONObject startup = AppStorage.loadStartup();
		String notice = JsonUtils.getString(startup, "notice");
		// Both conditions must hold, so a notice saved for another hospital, or an empty one,
		// falls back to R.string.yuyue_notice.
		boolean sameHospital = AppPreferences.getString("hosId", "").equals(
				JsonUtils.getString(startup, "hosId"));
		((TextView) findViewById(R.id.tv_notice)).setText(sameHospital
				&& StringUtils.isNotEmpty(notice) ? notice : getString(R.string.yuyue_notice));
		findViewById(R.id.btn_agree).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String fromWhere = getIntent().getStringExtra("fromWhere");
		// Written before the branch, so every destination starts with sign set to "1".
		AppPreferences.putString("sign", "1");
		Class<?> next = SelectDepartmentActivity.class;
		if ("area".equals(fromWhere)) {
			next = FutureScheduleActivity.class;
		} else if ("doctor".equals(fromWhere)) {
			AppPreferences.putString("docId", getIntent().getStringExtra("docId"));
			AppPreferences.putString("doctorname", getIntent().getStringExtra("docName"));
			next = DoctorSchemeAndMemo.class;
		}
		startActivity(new Intent(this, next));
		// Finishing here means going back from the next screen skips this notice.
		finish();
	}
}
