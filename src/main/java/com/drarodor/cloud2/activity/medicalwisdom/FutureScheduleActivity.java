/*
 * Fetches the chosen department's upcoming schedules and shows them as one flat list in which each
 * clinic category row is followed by its schedule rows. onCreate posts CODE_SCHEDULES with the
 * stored sysCode, hosId and deptid and hands the reply to FutureScheduleCallback; getScheduleInfo
 * turns one JSON item into a ScheduleInfo, and showLoadFailed offers only an exit. scheduleList is
 * the shared state: ScheduleListAdapter flattens it on every call and onItemClick searches it to
 * learn which category a tapped schedule belongs to. Tapping a schedule stores doctor, scheme and
 * category in AppPreferences and opens DoctorSchemeAndMemo.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.ScheduleCategory;
import com.drarodor.cloud2.activity.bean.ScheduleInfo;
import com.drarodor.cloud2.common.DateUtils;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.TimeUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.AlertDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室排班: the chosen department's schedules to come, under each clinic category; a schedule
 * opens its doctor.
 */
public class FutureScheduleActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 100509: the department's schedules to come, by clinic category. */
	private static final String CODE_SCHEDULES = "100509";
	/**
	 * Dismissed by FutureScheduleLoadingCallback when the user cancels the query.
	 */
	final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
	/**
	 * Read on every adapter call and every tap, so a change needs only notifyDataSetChanged to
	 * show.
	 */
	final List<ScheduleCategory> scheduleList = new ArrayList<ScheduleCategory>();
	/**
	 * Created with the activity, so it reads scheduleList from the start.
	 */
	final BaseAdapter scheduleAdapter = new ScheduleListAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_future_schedule);
		setTitle(AppPreferences.getString("departName", ""));
		// Back is handled by FutureScheduleCloseClickListener.
		backButton.setOnClickListener(new FutureScheduleCloseClickListener(this));
		ListView listView = (ListView) findViewById(R.id.lv_schedule);
		listView.setAdapter(scheduleAdapter);
		listView.setOnItemClickListener(this);
		View emptyView = findViewById(R.id.tv_empty);
		emptyView.setOnClickListener(new FutureScheduleNoopClickListener(this));
		// The empty view shows while scheduleList is empty, including when there is no network.
		listView.setEmptyView(emptyView);
		// Without a network an alert shows and neither the dialog nor the request is started.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(getString(R.string.no_network));
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("sysCode", AppPreferences.getString("sysCode", ""));
			json.put("hosId", AppPreferences.getString("hosId", ""));
			json.put("deptId", AppPreferences.getString("deptid", ""));
		} catch (JSONException e) {
		}
		// Shown before the request so the user can cancel the wait.
		loadingHelper.show(this, "正在查询中...", new FutureScheduleLoadingCallback(this));
		httpClient.request(CODE_SCHEDULES, json.toString(), AppPreferences.getString("token", ""),
				new FutureScheduleCallback(this), 1);
	}

	/**
	 * Builds one ScheduleInfo from a schedule JSON item, copying the six fields the rows and the
	 * tap handler use.
	 */
	ScheduleInfo getScheduleInfo(JSONObject item) {
		ScheduleInfo info = new ScheduleInfo();
		info.setSchId(JsonUtils.getString(item, "schId"));
		info.setDocId(JsonUtils.getString(item, "docId"));
		info.setDocName(JsonUtils.getString(item, "docName"));
		info.setSchDate(JsonUtils.getString(item, "schDate"));
		info.setAmpm(JsonUtils.getString(item, "ampm"));
		info.setSchStateName(JsonUtils.getString(item, "schStateName"));
		return info;
	}

	/**
	 * Not cancellable, so the only way out is the OK button and FutureScheduleExitClickListener.
	 */
	void showLoadFailed() {
		new AlertDialogBuilder(this).builder().setTitle("提示").setMessage("排班查询失败，请稍后重试")
				.setPositiveButton("确定", new FutureScheduleExitClickListener(this))
				.setCancelable(false).show();
	}

	/** A schedule opens its doctor; a category's own row does nothing. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object row = scheduleAdapter.getItem(position);
		for (ScheduleCategory category : scheduleList) {
			// Searching every category finds the one that owns the tapped schedule, whose code and
			// name are stored with it.
			if (category.getSchedules().contains(row)) {
				ScheduleInfo info = (ScheduleInfo) row;
				// Stored before starting the next screen, so they are in place when it opens.
				AppPreferences.putString("docId", info.getDocId());
				AppPreferences.putString("doctorname", info.getDocName());
				AppPreferences.putString("schemeId", info.getSchId());
				AppPreferences.putString("categor", category.getCategoryCode());
				AppPreferences.putString("categorName", category.getCategoryName());
				startActivity(new Intent(this, DoctorSchemeAndMemo.class));
			}
		}
	}

	/** Each category's row, then its schedules' rows. */
	class ScheduleListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One row per category plus one per schedule, e.g. categories with 2 and 3 schedules
			// give 3 + 4 = 7 rows.
			int count = 0;
			for (ScheduleCategory category : scheduleList) {
				count += 1 + category.getSchedules().size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Walks the categories, subtracting each block's size until the position falls inside
			// one: with blocks of 3 and 4, position 3 becomes 0 in the second block (its category
			// row) and position 5 becomes 2, its second schedule.
			for (ScheduleCategory category : scheduleList) {
				if (position == 0) {
					return category;
				}
				// Positions 1 to size map to schedule index position - 1.
				if (position <= category.getSchedules().size()) {
					return category.getSchedules().get(position - 1);
				}
				position -= 1 + category.getSchedules().size();
			}
			// Positions past the last row give null.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled view when given one; every row is a plain simple_list_item_1
			// text view.
			TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(
					parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
			Object row = getItem(position);
			if (row instanceof ScheduleCategory) {
				view.setText(((ScheduleCategory) row).getCategoryName());
				// The background is set in both branches because a recycled view may have been the
				// other kind of row.
				view.setBackgroundColor(getResources().getColor(R.color.selected_row));
			} else {
				ScheduleInfo info = (ScheduleInfo) row;
				view.setText(info.getDocName() + "  " + DateUtils.formatDate(info.getSchDate()) + " "
						+ TimeUtils.getTimeSignText(info.getAmpm()) + "  " + info.getSchStateName());
				view.setBackgroundColor(getResources().getColor(R.color.transparent));
			}
			return view;
		}
	}
}
