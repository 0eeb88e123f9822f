/*
 * Searches the current hospital's doctors by name and lists them. onCreate first clears the stored
 * results, then wires the search button and the list. searchDoctor sends the hospital id and the
 * name under the shared loading dialog, and the reply goes to SpecialDocResponseHandler.
 * DoctorAdapter keeps no rows of its own: every call reads AppStorage's search file again and
 * takes its "list" array, so whatever is stored there is what the list draws on its next refresh.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.SpecialDoctor;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索医生: the current hospital's doctors by name. The last results are kept in AppStorage's
 * search file, which the list shows.
 */
public class SearchSepcialDocActivity extends BaseActivity {
	/** 100506: the hospital's doctors whose name holds the text. */
	private static final String CODE_SEARCH_DOCTOR = "100506";
	EditText nameEdit;
	/**
	 * Tag passed with every doctor search.
	 */
	int searchRequestCode = 1;
	final LoadingDialogHelper searchLoading = new LoadingDialogHelper();
	/** The same dialog: cancelling it closes it. */
	final LoadingDialogHelper refreshLoading = searchLoading;
	final BaseAdapter resultAdapter = new DoctorAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_special_doc);
		// The kept results may be another hospital's.
		clearResults();
		setTitle("搜索医生");
		nameEdit = (EditText) findViewById(R.id.et_doc_name);
		findViewById(R.id.btn_search_doc).setOnClickListener(new SpecialDocSearchClickListener(this));
		ListView resultView = (ListView) findViewById(R.id.lv_doc);
		resultView.setAdapter(resultAdapter);
		resultView.setOnItemClickListener(new SpecialDocItemClickListener(this));
	}

	/**
	 * Offline, it only shows the no-network message. Otherwise the name is sent as given, with no
	 * trimming or empty check here.
	 */
	void searchDoctor(String name) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(getString(R.string.no_network));
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("sysCode", AppPreferences.getString("sysCode", ""));
			// hosId comes from preferences, so the search names the hospital chosen before this
			// screen.
			json.put("hosId", AppPreferences.getString("hosId", ""));
			json.put("docName", name);
		} catch (JSONException e) {
		}
		searchLoading.show(this, "正在查询中...", new SpecialDocRefreshListener(this));
		// A new SpecialDocResponseHandler, bound to this activity, is made for each search.
		httpClient.request(CODE_SEARCH_DOCTOR, json.toString(), AppPreferences.getString("token", ""),
				new SpecialDocResponseHandler(this), searchRequestCode);
	}

	void clearResults() {
		// Runs in onCreate before the list is set up, so the adapter's first count reads the
		// cleared file.
		AppStorage.saveSearchDoc(null);
	}

	/** The doctors of the kept results; each row's tag is its doctor. */
	class DoctorAdapter extends BaseAdapter {
		/**
		 * Reads the file on every call: getCount reads it twice, and getView once per row drawn.
		 */
		JSONArray rows() {
			return JsonUtils.getJSONArray(AppStorage.loadSearchDoc(), "list");
		}

		@Override
		public int getCount() {
			// A missing list counts as zero rows.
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
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						android.R.layout.simple_list_item_2, parent, false);
			}
			JSONObject row = (JSONObject) getItem(position);
			// Rebuilt from the JSON on every draw, so a recycled view's tag always matches its
			// current position.
			SpecialDoctor doctor = new SpecialDoctor();
			// Photo, hospital id and doctor id are not shown; they are carried only on the tag.
			doctor.setPhoto(JsonUtils.getString(row, "docPhoto"));
			doctor.setName(JsonUtils.getString(row, "docName"));
			doctor.setHosId(JsonUtils.getString(row, "hosId"));
			doctor.setDocId(JsonUtils.getString(row, "docId"));
			doctor.setDepartName(JsonUtils.getString(row, "deptName"));
			((TextView) convertView.findViewById(android.R.id.text1)).setText(doctor.getName());
			((TextView) convertView.findViewById(android.R.id.text2)).setText(doctor.getDepartName());
			convertView.setTag(doctor);
			return convertView;
		}
	}
}
