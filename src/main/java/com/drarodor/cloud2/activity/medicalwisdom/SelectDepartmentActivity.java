/*
 * Shows the chosen hospital's areas and departments, and opens the department or doctor search.
 * onCreate fixes cacheKey from the hospital id and wires both lists. When online, it sends two
 * requests with one body: departments with tag 1 and the notice with tag 2, both answered through
 * SelectDeptResponseHandler. The area adapter reads the cached reply once given a key, and the
 * department adapter gets its rows through setData. Each adapter highlights its selected position.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择科室: the chosen hospital's areas on the left, the departments of the picked area on the
 * right. The reply is kept in a file per hospital (cacheKey), which the area list reads.
 */
public class SelectDepartmentActivity extends BaseActivity implements View.OnClickListener {
	/** 100501: the hospital's departments by area; 100502: the hospital's registration notice. */
	private static final String CODE_DEPARTMENTS = "100501", CODE_NOTICE = "100502";
	/**
	 * Fixed in onCreate from the hosId stored at that time.
	 */
	String cacheKey;
	/**
	 * Shows each area's areaName; deptAdapter below shows each department's deptName.
	 */
	final DepartListAdapter areaAdapter = new DepartListAdapter("areaName");
	JSONArray deptList;
	final DepartListAdapter deptAdapter = new DepartListAdapter("deptName");
	final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
	/** The same dialog: cancelling it closes it. */
	final LoadingDialogHelper refreshLoading = loadingHelper;
	boolean firstLoad = true;
	private final HttpClient.ResponseCallback responseHandler = new SelectDeptResponseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_department);
		// The stored hospital name is the first title; applyData may later replace it with the
		// name in the notice reply.
		setTitle(AppPreferences.getString("hosName", ""));
		backButton.setOnClickListener(new SelectDeptCloseListener(this));
		cacheKey = departmentFile();
		ListView areaView = (ListView) findViewById(R.id.lv_area);
		areaView.setAdapter(areaAdapter);
		areaView.setOnItemClickListener(new SelectDeptAreaClickListener(this));
		ListView deptView = (ListView) findViewById(R.id.lv_dept);
		deptView.setAdapter(deptAdapter);
		deptView.setOnItemClickListener(new SelectDeptItemClickListener(this));
		findViewById(R.id.tv_search_dept).setOnClickListener(this);
		findViewById(R.id.tv_search_doc).setOnClickListener(this);
		// Offline, only a dialog shows and both lists stay empty, since neither adapter has a key
		// or data yet.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(getString(R.string.no_network));
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("sysCode", AppPreferences.getString("sysCode", ""));
			json.put("hosId", AppPreferences.getString("hosId", ""));
		} catch (JSONException e) {
		}
		String token = AppPreferences.getString("token", "");
		loadingHelper.show(this, "正在查询中...", new SelectDeptRefreshListener(this));
		// Both requests share one body and token, and the tag tells the handler which reply is
		// which. One loading dialog covers both.
		httpClient.request(CODE_DEPARTMENTS, json.toString(), token, responseHandler, 1);
		httpClient.request(CODE_NOTICE, json.toString(), token, responseHandler, 2);
	}

	@Override
	public void onClick(View v) {
		// Only these two labels are wired to this method, so any view other than the department
		// label opens the doctor search.
		startActivity(new Intent(this, v.getId() == R.id.tv_search_dept ? SearchDepartActivity.class
				: SearchSepcialDocActivity.class));
	}

	/** The file of the current hospital's departments. */
	static String departmentFile() {
		// For example, a hosId of 12 gives "depts12.dat".
		return "depts" + AppPreferences.getString("hosId", "") + ".dat";
	}

	/** What is kept of a department reply: its dataList of areas, each with its deptlist. */
	static JSONObject extractData(SelectDepartmentActivity activity, JSONObject data) {
		// Returns data as given, whole.
		return data;
	}

	/** The notice reply names the hospital as the title shows it. */
	static void applyData(SelectDepartmentActivity activity, JSONObject data) {
		// Writes straight into the title view that onCreate first filled from preferences.
		activity.titleText.setText(JsonUtils.getString(data, "hosName"));
	}

	/** A list of names: the areas of the cached reply (setKey), or the given departments. */
	class DepartListAdapter extends BaseAdapter {
		/**
		 * nameKey picks the field drawn per row. Once key is set, rows come from the cached file
		 * and data is no longer read.
		 */
		final String nameKey;
		String key;
		JSONArray data;
		/**
		 * -1 means no row is highlighted.
		 */
		int selected = -1;

		DepartListAdapter(String nameKey) {
			this.nameKey = nameKey;
		}

		void setKey(String key) {
			this.key = key;
		}

		void setSelected(int selected) {
			this.selected = selected;
		}

		void setData(JSONArray data) {
			this.data = data;
		}

		JSONArray rows() {
			// With a key, the file is read again on every call; without one, the array from
			// setData is used as it is.
			return key == null ? data : JsonUtils.getJSONArray(AppStorage.loadDepartmentAreasJson(key), "dataList");
		}

		@Override
		public int getCount() {
			// A null array counts as no rows.
			return rows() == null ? 0 : rows().length();
		}

		@Override
		public Object getItem(int position) {
			return JsonUtils.getJSONObject(rows(), position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(
					parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
			view.setText(JsonUtils.getString((JSONObject) getItem(position), nameKey));
			// Set on every draw, so a recycled row drops an old highlight; with selected at 2,
			// only the third row is coloured.
			view.setBackgroundColor(getResources().getColor(
					position == selected ? R.color.selected_row : R.color.transparent));
			return view;
		}
	}
}
