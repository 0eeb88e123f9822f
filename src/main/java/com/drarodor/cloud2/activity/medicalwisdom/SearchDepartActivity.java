/*
 * Searches departments locally, with no request. Each text change reloads
 * SelectDepartmentActivity's saved department file, scans every area's deptlist, and keeps the
 * departments whose name contains the keyword. Past keywords come from the comma-joined preference
 * search_dept_txt, reversed so the last stored comes first, and tapping one puts it back in the
 * box, which searches again. SearchDepartItemClickListener handles a row pick, and a timer task
 * raises the keyboard.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.DepartItem;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * 搜索科室: finds the typed name among the current hospital's departments, as the department
 * screen keeps them; the keywords of past picks are listed below, newest first.
 */
public class SearchDepartActivity extends BaseActivity implements TextWatcher,
		AdapterView.OnItemClickListener {
	EditText searchEdit;
	final DepartAdapter departAdapter = new DepartAdapter();
	String departName, deptId;
	final List<String> searchHistory = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_depart);
		setTitle("搜索科室");
		searchEdit = (EditText) findViewById(R.id.et_search_dept);
		searchEdit.addTextChangedListener(this);
		ListView departView = (ListView) findViewById(R.id.lv_depart);
		departView.setAdapter(departAdapter);
		departView.setOnItemClickListener(new SearchDepartItemClickListener(this));
		String record = AppPreferences.getString("search_dept_txt", null);
		if (!TextUtils.isEmpty(record)) {
			// Example: "内科,外科" becomes the list 外科, 内科 after the reverse.
			searchHistory.addAll(Arrays.asList(record.split(",")));
			Collections.reverse(searchHistory);
		}
		ListView historyView = (ListView) findViewById(R.id.lv_history);
		historyView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				searchHistory));
		historyView.setOnItemClickListener(this);
		// The task runs once after 300 ms on the Timer's own thread, not the main thread.
		new Timer().schedule(new ShowKeyboardTask(this), 300);
	}

	/** A past keyword searches again. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// setText fires afterTextChanged, so this tap runs the search with no further code.
		searchEdit.setText(searchHistory.get(position));
	}

	@Override
	public void afterTextChanged(Editable s) {
		// After trim, spaces alone count as empty and keep the old results.
		String keyword = s.toString().trim();
		// An emptied box keeps the results: a pick empties it before reading its row.
		if (keyword.length() == 0) {
			return;
		}
		// Results are rebuilt from scratch, and the file is read and parsed again on every change.
		departAdapter.items.clear();
		JSONArray areas = JsonUtils.getJSONArray(AppStorage.loadDepartmentAreasJson(
				SelectDepartmentActivity.departmentFile()), "dataList");
		for (int i = 0; areas != null && i < areas.length(); i++) {
			JSONArray depts = JsonUtils.getJSONArray(JsonUtils.getJSONObject(areas, i), "deptlist");
			for (int k = 0; depts != null && k < depts.length(); k++) {
				JSONObject dept = JsonUtils.getJSONObject(depts, k);
				// contains is a plain substring test: "内" matches both 内科 and 神经内科.
				if (JsonUtils.getString(dept, "deptName").contains(keyword)) {
					DepartItem item = new DepartItem();
					item.setDepartName(JsonUtils.getString(dept, "deptName"));
					item.setDepartId(JsonUtils.getString(dept, "deptId"));
					departAdapter.items.add(item);
				}
			}
		}
		departAdapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Holds the current matches; getItems returns this same list, and positions match the
	 * ListView's rows.
	 */
	class DepartAdapter extends BaseAdapter {
		final List<DepartItem> items = new ArrayList<DepartItem>();

		List<DepartItem> getItems() {
			return items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, since items carry no numeric id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when one is given; simple_list_item_1's root is a TextView, so
			// the cast holds.
			TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(
					parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
			view.setText(items.get(position).getDepartName());
			return view;
		}
	}
}
