/*
 * Two-pane department picker: the left list shows parent departments and the right list shows
 * their children. onResume reads the hospital's list from a cached file; when the file has no
 * list, it fetches one with request 100505 and saves it, and the shared departHttpCallback routes
 * replies by request code. departArray is set with each childAdapter.setDeparts call, so a child
 * click at a position reads the department shown there. A child click stores that department and
 * finishes with result 1; a search either shows matching children or finishes with result 2.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.adapter.ChildDepartAdapter;
import com.drarodor.cloud2.adapter.ParentDepartAdapter;
import com.drarodor.cloud2.common.BaseHttpClient;
import com.drarodor.cloud2.common.ConfigHttpClient;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科室选择
 */
public class DoctorIntroduceActivity extends BaseActivity {
	/**
	 * Set in onResume as "departs" + hosId + ".dat", e.g. hosId H01 gives "departsH01.dat"; by
	 * string concatenation a null hosId gives "departsnull.dat".
	 */
	String departFileName;
	private ListView departListView;
	ParentDepartAdapter parentAdapter;
	private ListView subDepartListView;
	ChildDepartAdapter childAdapter;
	JSONArray departArray;

	LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
	protected ConfigHttpClient requestHelper = new ConfigHttpClient();
	protected HttpRequester httpRequester = new HttpRequester();
	/**
	 * Request codes passed to httpRequester so that departHttpCallback can tell the list reply
	 * from the search reply.
	 */
	int TYPE_DEPART_LIST = 1;
	int TYPE_SEARCH = 2;
	EditText searchEdit = null;
	private Button searchButton = null;
	/**
	 * True from onCreate until the first onResume that finds a cached list and selects the first
	 * parent; later resumes with a cached list only refresh the parent list and keep the current
	 * selection.
	 */
	boolean firstLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_introduce);
		setTitle("选择专家所在科室");

		departListView = (ListView) findViewById(R.id.list1);
		subDepartListView = (ListView) findViewById(R.id.list2);
		searchEdit = (EditText) findViewById(R.id.et_special_name);
		searchButton = (Button) findViewById(R.id.btn_search);

		parentAdapter = new ParentDepartAdapter(this);
		departListView.setAdapter(parentAdapter);

		childAdapter = new ChildDepartAdapter(this);
		subDepartListView.setAdapter(childAdapter);

		departListView.setOnItemClickListener(parentItemClickListener);
		subDepartListView.setOnItemClickListener(childItemClickListener);

		searchButton.setOnClickListener(searchClickListener);

		firstLoad = true;
	}

	private View.OnClickListener searchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			searchDepartments(searchEdit.getText().toString());

		}
	};
	private AdapterView.OnItemClickListener childItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				JSONObject jsonObject = JsonUtils.getJSONObject(departArray,
						position);
				// A pick clears hosId, hosAliasName and aliasCode and stores typeFlag "0" with the
				// codeA and codeB values; if a key is missing, getString throws and the catch
				// leaves the screen open.
				AppPreferences.putString("typeFlag", "0");
				AppPreferences.putString("hosId", "");
				AppPreferences.putString("hosAliasName","");
				AppPreferences.putString("a_code", jsonObject.getString("codeA"));
				AppPreferences.putString("b_code", jsonObject.getString("codeB"));
				AppPreferences.putString("aliasCode","");
				AppPreferences.putString("departName", jsonObject.getString("departName"));

				setResult(1);
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

	private AdapterView.OnItemClickListener parentItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// 保存所点击的父科室
			AppPreferences.putString("parentDepart", "" + position);
			// The stored position is its decimal text, e.g. the third row gives "2"; the highlight
			// then moves to that row.
			parentAdapter.setSelectedPosition(position);
			parentAdapter.notifyDataSetChanged();

			// The cached file is read again on every parent click. A parent without "depart"
			// lists no children.
			JSONArray jsonArray = JsonUtils.getJSONArray(
					AppStorage.loadDepartsJson(departFileName), "departList");
			JSONObject json = JsonUtils.getJSONObject(jsonArray, position);
			departArray = JsonUtils.getJSONArray(json, "depart");
			childAdapter.setDeparts(departArray);
			childAdapter.notifyDataSetChanged();
		}
	};

	/*
	 * 搜索科室
	 */
	final void searchDepartments(final String searchStr) {

		if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(getString(R.string.no_network));
			return;
		}
		// Sends the search text with the division code and type from preferences, asks for page 1
		// with 20 results, and tags the request TYPE_SEARCH.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sysCode", AppPreferences.getString("sysCode", ""));
			jsonObject.put("searchStr", searchStr);
			jsonObject.put("divisionCode", AppPreferences.getString("divisionCode", ""));
			jsonObject.put("page", "1");
			jsonObject.put("pageSize", "20");
			jsonObject.put("type", AppPreferences.getString("type", ""));
			loadingHelper.show(this, "正在查询中...",loadingCallback);
			httpRequester.request("100508", jsonObject.toString(), AppPreferences.getString(
					"token", ""), departHttpCallback, TYPE_SEARCH);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// 查询出所有的科室列表
		departFileName = "departs" + AppPreferences.getString("hosId", null)
				+ ".dat";
		parentAdapter.loadDeparts(departFileName);

		// The file is read again here only to test for a departList; when one exists, no request
		// is made.
		JSONObject json = AppStorage.loadDepartsJson(departFileName);
		JSONArray array = JsonUtils.getJSONArray(json, "departList");

		if (array != null) {
			if (firstLoad) {
				parentAdapter.loadDeparts(departFileName);
				parentAdapter.setSelectedPosition(0);
				parentAdapter.notifyDataSetChanged();
				JSONObject jsonObject = JsonUtils.getJSONObject(array, 0);

				departArray = JsonUtils.getJSONArray(jsonObject, "depart");

				childAdapter.setDeparts(departArray);
				childAdapter.notifyDataSetChanged();

				firstLoad = false;
			} else {
				parentAdapter.notifyDataSetChanged();
			}
		} else {

			// With no cached list and no network, the lists stay empty after the message.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				showMessage(getString(R.string.no_network));
				return;
			}
			JSONObject jsonObject = new JSONObject();

			try {
				// List request 100505 for the current hospital, tagged TYPE_DEPART_LIST.
				jsonObject.put("hosId",
						AppPreferences.getString("hosId", null));
				jsonObject.put("sysCode",
						AppPreferences.getString("sysCode", null));
				jsonObject.put("appImei",
						AppPreferences.getString("deviceId", null));
				loadingHelper.show(this, "正在查询中...",loadingCallback);
				httpRequester.request("100505", jsonObject.toString(),
						AppPreferences.getString("token", ""), departHttpCallback,
						TYPE_DEPART_LIST);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Dismisses the loading dialog, then branches on reqCode; any failed request, list or search,
	 * shows the same depart_see_more_failure alert.
	 */
	private BaseHttpClient.ResponseCallback departHttpCallback = new BaseHttpClient.ResponseCallback() {
		@Override
		public void callback(boolean success, String responseData, int reqCode) {
			loadingHelper.dismiss();
			if (success) {
				if (reqCode == TYPE_DEPART_LIST) {
					// The reply is saved before it is checked and then read back from the file, so
					// the lists and later parent clicks use the stored copy. With a departList the
					// first parent is selected and its children are shown; otherwise the reply's
					// msg is shown.
					AppStorage.saveDepartsJson(JsonUtils.parseObject(responseData), departFileName);
					JSONObject json = AppStorage.loadDepartsJson(departFileName);

					JSONArray array = JsonUtils
							.getJSONArray(json, "departList");

					if (array != null) {
						JSONObject jsonObject = JsonUtils.getJSONObject(array,
								0);
						departArray = JsonUtils.getJSONArray(jsonObject,
								"depart");

						childAdapter.setDeparts(departArray);
						parentAdapter.loadDeparts(departFileName);
						parentAdapter.setSelectedPosition(0);
						parentAdapter.notifyDataSetChanged();

						childAdapter.notifyDataSetChanged();

					} else {
						JSONObject jsonObject = JsonUtils.parseObject(responseData);
						alertMyDialog(jsonObject.optString("msg"));
					}

				} else if (reqCode == TYPE_SEARCH) {
					JSONObject jsonObject = JsonUtils.parseObject(responseData);
					JSONArray departList = jsonObject.optJSONArray("departList");
					// A match needs status "1" and a non-empty departList, and only the first
					// returned parent's children are shown, e.g. two returned parents show the
					// first one's children while the left list keeps its old selection. Anything
					// else stores the search text as search_department and finishes with result 2.
					if (jsonObject.optString("status").equals("1")
							&& departList != null && departList.length() > 0) {
						JSONObject firstParent = JsonUtils.getJSONObject(
								departList, 0);
						departArray = JsonUtils
								.getJSONArray(firstParent, "depart");
						childAdapter.setDeparts(departArray);
						childAdapter.notifyDataSetChanged();
					} else {
						AppPreferences.putString("search_department", searchEdit
								.getText().toString() + "");
						setResult(2);
						finish();
					}

				}
			} else {
				alertMyDialog(getString(R.string.depart_see_more_failure));
			}
		}
	};
	/**
	 * Cancelling the loading dialog triggers no further action here.
	 */
	private final LoadingDialogHelper.LoadingCallback loadingCallback = new LoadingDialogHelper.LoadingCallback() {

		@Override
		public void onCancel() {
		}
	};

	private DialogInterface.OnClickListener dialogListener = //
	new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Closes a loading dialog that is still showing when the screen is destroyed, e.g. when it
		// finishes before a reply arrives.
		loadingHelper.dismiss();
		super.onDestroy();
	}
}
