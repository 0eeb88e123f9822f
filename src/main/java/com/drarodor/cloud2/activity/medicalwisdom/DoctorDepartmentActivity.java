/*
 * Menu screen for a department's doctors, with entries for doctor introduction and for scheduling.
 * On setup it stores categor "2" in preferences, the value that submitOrder later sends as the
 * order's category.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

/**
 * 科室医生界面
 */
public class DoctorDepartmentActivity extends BaseActivity implements View.OnClickListener {

	private FrameLayout headTitleLayout;
	private TextView titleText;
	private Button backButton;
	private RelativeLayout schedulingLayout;
	private RelativeLayout introduceLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_department);
		initViews();
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		// The back button and the title are looked up inside the header layout rather than the
		// whole view.
		headTitleLayout = (FrameLayout) findViewById(R.id.head_title);
		backButton = (Button) headTitleLayout.findViewById(R.id.iv_backtitle);
		titleText = (TextView) headTitleLayout.findViewById(R.id.tv_titlebar);
		introduceLayout = (RelativeLayout) findViewById(R.id.doctorintroduce);
		schedulingLayout = (RelativeLayout) findViewById(R.id.doctorScheduling);
		titleText.setText("科室医生");
		backButton.setOnClickListener(this);
		introduceLayout.setOnClickListener(this);
		schedulingLayout.setOnClickListener(this);
		// 科室医生
		AppPreferences.putString("categor", "2");
	}

	@Override
	public void onClick(View v) {
		// Back opens the home grid and closes this screen instead of simply returning; the two
		// entries open their screens on top of this one.
		if (v.getId() == R.id.iv_backtitle) {
			startActivity(new Intent(this, HomepageActivityGrid.class));
			finish();
		} else if (v.getId() == R.id.doctorintroduce) {
			startActivity(new Intent(this, DoctorIntroduceActivity.class));
		} else if (v.getId() == R.id.doctorScheduling) {
			startActivity(new Intent(this, SpecialArrangementActivity.class));
		}
	}

}
