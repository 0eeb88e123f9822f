/*
 * Shows one doctor's profile, schedule list and introduction page, and lets the user add or remove
 * the doctor as a favorite. onCreate binds the views and reads the doctor, scheme, category and
 * department values saved in AppPreferences. It then calls loadDoctorInfo, which either requests
 * the doctor's profile or, when there is no usable doctor id, hides the favorite button and
 * requests the schedule at once. Every server call uses the one HttpRequester with the shared
 * dialogCallback and responseCallback, plus a distinct REQUEST_ value, and showDoctorInfo and
 * parseScheduleList take a reply object and fill the views. onRefresh, the adapter's listener
 * callback, picks the next booking screen from the stored sign and the hospital's settings.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.ScheduleBean;
import com.drarodor.cloud2.adapter.ScheduleAdapter;
import com.drarodor.cloud2.common.FileUtils;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.ImageLoader;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.ResourceHelper;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.common.ViewUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生详录
 */
public class DoctorSchemeAndMemo extends BaseActivity implements
		ScheduleAdapter.OnScheduleRefreshListener {
	private TextView doctorNameView = null;
	private ImageView doctorImage = null;
	private TextView doctorTitleView = null;
	private TextView hospitalView;
	private TextView sexView;
	private ListView scheduleListView;
	private ScheduleAdapter scheduleAdapter;
	Button collectButton;
	RelativeLayout scheduleLayout;

	WebView docInfoWeb;
	// 服务器请求对象
	final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
	/**
	 * One requester serves every call in this activity; each call hands it the same
	 * responseCallback plus a distinct REQUEST_ value.
	 */
	protected HttpRequester requester = new HttpRequester();
	private RadioGroup viewGroup;
	private RadioButton registrationRadio;
	TextView noDataView;
	/**
	 * Read from the "docId" preference in initViews, defaulting to the empty string; an empty
	 * value or "0" means no profile is fetched, and an empty value makes both favorite actions
	 * show an alert instead of calling the server.
	 */
	private String docId = null;
	private String doctorName = null;
	private String schemeId = null;
	private String categorId = null;
	private String categorName = null;
	/**
	 * Tags the doctor-profile request (method "100507") sent by queryDoctorInfo.
	 */
	private static final int REQUEST_QUERY = 1;
	/** 查询排班 */
	private static final int REQUEST_SCHEDULE = 2;
	/** 查询实时排班 */
	private static final int REQUEST_REGISTER = 3;
	/** 添加收藏 */
	private static final int REQUEST_FAVORITE = 5;

	/** 取消收藏 */
	private static final int REQUEST_UNFAVORITE = 6;

	/**
	 * Temporary cache for the last schedule reply: querySchedule deletes the file and stores null
	 * under this name before each request, and parseScheduleList writes the reply here only when
	 * its code is "0".
	 */
	private static final String SCHEME_FILE_NAME = "scheme.dat";
	/**
	 * The ScheduleAdapter was built on this list, so rows change only after the list is changed
	 * and notifyDataSetChanged is called; loadDoctorInfo empties it and parseScheduleList appends
	 * to it without clearing.
	 */
	final ArrayList<ScheduleBean> schemes = new ArrayList<ScheduleBean>();
	/**
	 * Department id sent with the schedule query; it is the empty string when no "deptid"
	 * preference exists.
	 */
	private String deptId;
	private boolean firstLoad = true;
	private TextView deptNameView;
	String docIntroUrl;
	/**
	 * Read from the launching intent in onResume and again on a favorite result; initViews also
	 * passes this field's current value to the ScheduleAdapter it builds.
	 */
	String fromWhere;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_scheme_memo);
		moreButton = (Button) findViewById(R.id.btn_more);
		backButton = (Button) findViewById(R.id.iv_backtitle);
		// initViews must run before loadDoctorInfo, because it sets docId and creates the views
		// and adapter that loadDoctorInfo and the replies write into.
		initViews();
		// schemeId is sent only when AppConfig queries the schedule by scheme id.
		schemeId = AppPreferences.getString("schemeId", null);
		doctorName = AppPreferences.getString("doctorname", null);
		categorId = AppPreferences.getString("categor", null);
		categorName = AppPreferences.getString("categorName", null);
		deptId = AppPreferences.getString("deptid", "");
		// Base address of the doctor introduction page for the current hospital; loadDoctorInfo
		// appends the query string to it.
		docIntroUrl = AppPreferences.getHospitalString("DOC_INTRO_URL",
				AppPreferences.getString("hosId", ""), "");

		loadDoctorInfo();
		collectButton.setOnClickListener(new DoctorCollectClickListener(this));
	}

	/**
	 * Sends the add-favorite request (method "100601") with collectType "2" and the doctor id as
	 * the content. The loading dialog opens only after every field is put, so a JSONException
	 * leaves no dialog open and sends nothing.
	 */
	final void addCollection() {
		if (!NetworkUtils.isNetworkAvailable(DoctorSchemeAndMemo.this)) {
			showMessage(this.getString(R.string.no_network));
		} else {
			if (!TextUtils.isEmpty(docId)) {
				try {
					final JSONObject jdata = new JSONObject();
					jdata.put("sysCode", AppPreferences.getString("sysCode", null));
					jdata.put("psnId", AppPreferences.getString("psnId", null));
					jdata.put("collectContent", docId);
					jdata.put("collectType", "2");
					loadingHelper.show(DoctorSchemeAndMemo.this,
							"正在添加收藏中...", dialogCallback);
					requester.request("100601", jdata.toString(),
							AppPreferences.getString("token", ""), responseCallback,
							REQUEST_FAVORITE);

				} catch (JSONException e) {
				}
			} else {
				alertMyDialog("当前医生不支持此操作！");
			}
		}

	}

	/**
	 * Same body as addCollection but with method "100604" and tag REQUEST_UNFAVORITE; when no
	 * token is stored it passes null, where addCollection passes the empty string.
	 */
	final void cancelCollection() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(this.getString(R.string.no_network));
		} else {

			if (StringUtils.isNotEmpty(docId)) {
				try {
					final JSONObject jdata = new JSONObject();
					jdata.put("sysCode", AppPreferences.getString("sysCode", null));
					jdata.put("psnId", AppPreferences.getString("psnId", null));
					jdata.put("collectContent", docId);
					jdata.put("collectType", "2");
					loadingHelper.show(this, "正在取消收藏中...", dialogCallback);
					requester.request("100604",
							jdata.toString(), AppPreferences.getString("token", null),
							responseCallback, REQUEST_UNFAVORITE);
				} catch (JSONException e) {

				}
			} else {
				alertMyDialog("当前医生不支持此操作！");
			}
		}

	}

	/**
	 * Both callbacks are fields built with this activity at construction, before onCreate runs, so
	 * every request shares the same pair.
	 */
	private final LoadingDialogHelper.LoadingCallback dialogCallback = new DoctorCollectDialogCallback(
			this);
	// 服务器回调
	private final HttpClient.ResponseCallback responseCallback = new DoctorCollectResponseCallback(
			this);

	private void initViews() {

		collectButton = (Button) findViewById(R.id.save_doctor);
		doctorNameView = (TextView) findViewById(R.id.tv_doctor_name);
		doctorImage = (ImageView) findViewById(R.id.iv_doctor_img);
		doctorTitleView = (TextView) findViewById(R.id.tv_doctor_title);
		sexView = (TextView) findViewById(R.id.tv_doctor_sex);
		hospitalView = (TextView) findViewById(R.id.tv_doc_hospital);
		viewGroup = (RadioGroup) findViewById(R.id.rg_view);
		registrationRadio = (RadioButton) findViewById(R.id.rb_registration);
		// The registration tab is checked before the change listener is attached, so this first
		// check does not reach DoctorCheckChangeListener.
		viewGroup.check(registrationRadio.getId());

		viewGroup.setOnCheckedChangeListener(new DoctorCheckChangeListener(
				this));

		noDataView = (TextView) findViewById(R.id.tv_nodata);
		noDataView.setText("无详情信息");

		docInfoWeb = (WebView) findViewById(R.id.web_doc_info);
		WebSettings webSettings = docInfoWeb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		//自适应屏幕
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
        	  //缓存
                webSettings.setDomStorageEnabled(true);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭WebView中缓存

		scheduleLayout = (RelativeLayout) findViewById(R.id.rl_schedule);
		scheduleListView = (ListView) findViewById(R.id.lv_scheme);
		deptNameView = (TextView) findViewById(R.id.tv_dept_name);
		// The adapter gets schemes itself, so later changes to that list are what it shows.
		scheduleAdapter = new ScheduleAdapter(DoctorSchemeAndMemo.this,
				fromWhere, schemes, this);
		scheduleListView.setAdapter(scheduleAdapter);
		scheduleAdapter.notifyDataSetChanged();
		ViewUtils.refreshView(scheduleListView);

		docId = AppPreferences.getString("docId", "");

		hospitalView.setText(AppPreferences.getString("hosAliasName", ""));
		deptNameView.setText(AppPreferences.getString("departName", null));
	}

	/**
	 * Builds a per-hospital, per-doctor file name: hosId "7" and docId "42" give "h7d42.dat".
	 */
	final String getDoctorFileName() {
		String hosId = AppPreferences.getString("hosId", null);
		return "h" + hosId + "d" + docId + ".dat";
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitle("预约医生");
		// fromWhere is refreshed from the launching intent each time the screen comes back to the
		// front.
		fromWhere = this.getIntent().getStringExtra("fromWhere");
	}

	/**
	 * Clears the schedule list and shows the stored doctor name, or the category name when there
	 * is none. A docId that is non-empty and not "0" leads to the profile request; otherwise the
	 * favorite button is hidden and the schedule is queried at once.
	 */
	private void loadDoctorInfo() {
		schemes.clear();
		if (StringUtils.isNotEmpty(doctorName)) {
			doctorNameView.setText(doctorName);
		} else if (StringUtils.isNotEmpty(categorName)) {
			doctorNameView.setText(categorName);
		}
		if (StringUtils.isNotEmpty(docId) && !docId.equals("0")) {

			queryDoctorInfo();
			// The query string is appended with no separator before sysCode, so the stored base
			// must already end with its own separator; base B, sysCode S, docId 42 and hosId 7
			// give "BsysCode=S&docId=42&hosId=7".
			docIntroUrl = docIntroUrl + "sysCode="
					+ AppPreferences.getString("sysCode", "") + "&docId=" + docId
					+ "&hosId=" + AppPreferences.getString("hosId", "");
		} else {

			setViewGoneBySynchronization(collectButton);
			querySchedule();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Requests the profile with method "100507"; psnId falls back to the empty string when none is
	 * stored, while hosId and sysCode fall back to null.
	 */
	private void queryDoctorInfo() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// 当前设置网络不可用，直接提示对话框
			alertMyDialog(this.getString(R.string.no_network));
		} else {
			JSONObject jObject = new JSONObject();
			try {
				jObject.put("hosId", AppPreferences.getString("hosId", null));
				jObject.put("docId", docId);
				jObject.put("psnId", AppPreferences.getString("psnId", ""));
				jObject.put("sysCode", AppPreferences.getString("sysCode", null));
				loadingHelper.show(this, "正在查询中...", dialogCallback);
				requester.request("100507", jObject.toString(),
						AppPreferences.getString("token", null), responseCallback,
						REQUEST_QUERY);
			} catch (JSONException e) {
			}
		}

	}

	/**
	 * Clears the cached schedule file before asking again, so the cache holds a reply only after
	 * this request's reply arrives with code "0".
	 */
	final void querySchedule() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(this.getString(R.string.no_network));
		} else {
			String dir = AppStorage.getTmpDir();
			FileUtils.deleteFile(dir + SCHEME_FILE_NAME, true);
			AppStorage.saveTmpJson(null, SCHEME_FILE_NAME);
			JSONObject jObject = new JSONObject();
			String sign = AppPreferences.getString("sign", null);
			try {
				String method;
				// In AppConfig's scheme-id mode the query goes by schId through "100707".
				// Otherwise it goes by docId and the method follows sign: "2" gives "10070401",
				// "1" gives "10070201", "4" gives "10071701", and anything else, including "3" or
				// no sign, gives "10070601".
				if (AppConfig.isQueryBySchId()) {
					jObject.put("schId", schemeId);
					method = "100707";
				} else {
					jObject.put("docId", docId);
					if ("2".equals(sign)) {
						method = "10070401";
					} else if ("1".equals(sign)) {
						method = "10070201";
					} else if ("4".equals(sign)) {
						method = "10071701";
					} else {
						method = "10070601";
					}
				}

				// resType carries the raw sign in both modes.
				jObject.put("resType", sign);
				jObject.put("deptId", deptId);
				jObject.put("hosId", AppPreferences.getString("hosId", null));
				jObject.put("sysCode", AppPreferences.getString("sysCode", ""));
				jObject.put("categor", AppPreferences.getString("categor", ""));
				loadingHelper.show(this, "正在查询中...", dialogCallback);
				requester.request(method, jObject.toString(),
						AppPreferences.getString("token", ""), responseCallback,
						REQUEST_SCHEDULE);
			} catch (JSONException e) {
			}
		}
	}

	/** 查询实时排班 */
	private void queryRealCostSchedule() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(this.getString(R.string.no_network));
		} else {
			String resDate = "";
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("hosId", AppPreferences.getString("hosId", null));
				jsonObj.put("schId", AppPreferences.getString("schemeId", ""));
				jsonObj.put("docId", docId);
				jsonObj.put("deptId", AppPreferences.getString("deptid", ""));
				jsonObj.put("ampm", AppPreferences.getString("resTimeSign", ""));
				resDate = AppPreferences.getString("resDate", "");
				// The stored eight-character date is split after its fourth and sixth characters
				// with slashes added, so "abcdefgh" becomes "abcd/ef/gh".
				jsonObj.put("resDate", resDate.substring(0, 4) + "/"
						+ resDate.substring(4, 6) + "/"
						+ resDate.substring(6, 8));
				jsonObj.put("startTime", "");
				jsonObj.put("endTime", "");
				jsonObj.put("sysCode", AppPreferences.getString("sysCode", null));
				// Unlike the other queries, this request opens no loading dialog.
				requester.request("100727", jsonObj.toString(),
						AppPreferences.getString("token", null), responseCallback,
						REQUEST_REGISTER);
			} catch (JSONException e) {
			}
		}

	}

	/**
	 * Reads the "data" object of a profile reply; a reply without it changes nothing. The name is
	 * stored back into preferences only when it is non-empty, while the title is stored even when
	 * it is empty.
	 */
	void showDoctorInfo(JSONObject response) {
		final JSONObject doctor = JsonUtils.getJSONObject(response, "data");
		if (doctor != null) {
			final String docNameStr = JsonUtils.getString(doctor, "docName");
			if (StringUtils.isNotEmpty(docNameStr)) {
				doctorNameView.setText(docNameStr);// 设置医生姓名
				AppPreferences.putString("doctorname", docNameStr);
			}

			final String docPhoto = JsonUtils.getString(doctor, "docPhoto");
			// ImageLoader gets the image cache path and a default drawable for the photo view.
			ImageLoader.load(doctorImage, docPhoto, AppStorage.getImageCachePath(),
					R.drawable.iv_doctor_img);

			final String docTitle = JsonUtils.getString(doctor, "docTitle");
			if (!TextUtils.isEmpty(docTitle)) {
				doctorTitleView.setText(docTitle);
			}
			AppPreferences.putString("doctorTitle", docTitle);

			final String docSex = JsonUtils.getString(doctor, "docSex");
			if (!TextUtils.isEmpty(docSex)) {
				sexView.setText(docSex);
			}

			final String isExpert = JsonUtils.getString(doctor, "isExpert");
			String ifCollect = AppPreferences.getHospitalString("IF_COLLECT",
					AppPreferences.getString("hosId", ""), "");
			// 按医院配置决定是否显示收藏按钮
			if (StringUtils.isNotEmpty(ifCollect) && "0".equals(ifCollect)) {
				// The button is shown only when the hospital's IF_COLLECT setting is "0" and the
				// doctor's isExpert is "0"; every other combination hides it.
				if (StringUtils.isNotEmpty(isExpert) && isExpert.equals("0")) {
					String isCollect = JsonUtils.getString(doctor, "isCollect");
					setViewVisiableBySynchronization(collectButton);
					// isCollect "0" shows the cancel icon with tag "cancel", and any other
					// non-empty value shows the add icon with tag "add"; an empty isCollect leaves
					// the button visible with its previous background and tag.
					if (StringUtils.isNotEmpty(isCollect)) {
						if ("0".equals(isCollect)) {

							collectButton
									.setBackgroundResource(R.drawable.ic_cancel_collection);
							collectButton.setTag("cancel");
						} else {
							collectButton
									.setBackgroundResource(R.drawable.ic_add_collection);
							collectButton.setTag("add");
						}
					}
				} else {
					setViewGoneBySynchronization(collectButton);
				}
			} else {
				setViewGoneBySynchronization(collectButton);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 5 and 6 double here as activity request codes, and for them results 1 and 9 are
		// passed up and end this screen. Code 15 passes up only result 1, code 18 is ignored, and
		// any other code ends the screen whatever the result.
		if (requestCode == 15) {
			if (resultCode == 1) {
				setResult(1);
				finish();
			}
		} else if (requestCode == REQUEST_UNFAVORITE) {
			if (resultCode == 1) {
				setResult(1);
				finish();
			} else if (resultCode == 9) {
				setResult(9);
				finish();
			}
		} else if (requestCode == 18) {

		} else if (requestCode == REQUEST_FAVORITE) {
			fromWhere = this.getIntent().getStringExtra("fromWhere");
			if (resultCode == 1) {
				setResult(1);
				finish();
			} else if (resultCode == 9) {
				setResult(9);
				finish();
			}

		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the shared resources before the framework teardown in super.onDestroy.
		ResourceHelper.release();
		super.onDestroy();
	}

	/**
	 * Only a reply with code "0" is cached and parsed. Each non-null entry of data.dataList
	 * becomes a ScheduleBean whose index is its position in the server array, so skipped null
	 * entries leave gaps in the indices.
	 */
	void parseScheduleList(JSONObject response) {

		if ("0".equals(JsonUtils.getString(response, "code"))) {
			AppStorage.saveTmpJson(response, DoctorSchemeAndMemo.SCHEME_FILE_NAME);
			// 获取排班信息列表
			final JSONArray schemeList = JsonUtils.getJSONArray(
					JsonUtils.getJSONObject(response, "data"), "dataList");
			if (schemeList != null && schemeList.length() > 0) {
				for (int i = 0; i < schemeList.length(); i++) {
					JSONObject jsonObject = JsonUtils.getJSONObject(schemeList, i);
					if (jsonObject != null) {
						String schDate = JsonUtils.getString(jsonObject, "schDate");
						String schId = JsonUtils.getString(jsonObject, "schId");
						String schState = JsonUtils.getString(jsonObject, "schState");
						String ampm = JsonUtils.getString(jsonObject, "ampm");
						String regFee = JsonUtils.getString(jsonObject, "regFee");
						String fee = JsonUtils.getString(jsonObject, "fee");
						String deptId = JsonUtils.getString(jsonObject, "deptId");
						String deptName = JsonUtils.getString(jsonObject, "deptName");
						String schStateName = JsonUtils.getString(jsonObject,
								"schStateName");
						String categor = JsonUtils.getString(jsonObject, "categor");
						String categorName = JsonUtils.getString(jsonObject, "categorName");
						ScheduleBean scheme = new ScheduleBean();
						scheme.setIndex(i);
						// Slashes are stripped from the date, so "ab/cd/ef" is stored as "abcdef".
						if (StringUtils.isNotEmpty(schDate) && schDate.contains("/")) {
							schDate = schDate.replace("/", "");
						}
						scheme.setSchDate(schDate);
						scheme.setSchState(schState);
						scheme.setAmpm(ampm);
						scheme.setSchId(schId);
						scheme.setRegFee(regFee);
						scheme.setFee(fee);
						scheme.setSchStateName(schStateName);
						scheme.setCategor(categor);
						scheme.setCategorName(categorName);
						scheme.setDeptId(deptId);
						scheme.setDeptName(deptName);
						schemes.add(scheme);
					}
				}
			} else {
				alertMyDialog("该医生暂无排班");
			}
		}
		// The adapter is refreshed whatever the code, and a reply without code "0" leaves schemes
		// as it was. The empty label replaces the list only while the registration tab is checked.
		scheduleAdapter.notifyDataSetChanged();
		ViewUtils.refreshView(scheduleListView);
		if (viewGroup.getCheckedRadioButtonId() == registrationRadio.getId()) {
			if (schemes == null || schemes.size() <= 0) {
				noDataView.setVisibility(View.VISIBLE);
				scheduleLayout.setVisibility(View.GONE);
			} else {
				scheduleLayout.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Listener callback from ScheduleAdapter. With sign "2" and the hospital's IF_REAL_COST set to
	 * "0", it requests the real-time schedule instead of moving on. In every other case the sign
	 * picks the hospital setting passed to gotoRegisterPage: "1" reads DAY_PARTING_APPIONTMENT,
	 * "2" DAY_PARTING_TODAY_REG, "3" DAY_PARTING_REAL_TIME_REG and "4" DAY_PARTING_N_REGISTER. An
	 * empty or other sign does nothing.
	 */
	@Override
	public void onRefresh() {
		String sign = AppPreferences.getString("sign", "");
		String hosId = AppPreferences.getString("hosId", "");

		if (StringUtils.isNotEmpty(sign) && sign.equals("2")) {
			String ifRealCost = AppPreferences.getHospitalString(
					"IF_REAL_COST", AppPreferences.getString("hosId", ""),
					"");
			if (StringUtils.isNotEmpty(ifRealCost) && ifRealCost.equals("0")) {
				// 查询实时缴费的排班，获取实时参数
				queryRealCostSchedule();
			} else {
				if ("1".equals(sign)) {
					String anyTime = AppPreferences.getHospitalString(
							"DAY_PARTING_APPIONTMENT", hosId, "");
					gotoRegisterPage(anyTime);
				} else if ("2".equals(sign)) {
					String todayReg = AppPreferences.getHospitalString(
							"DAY_PARTING_TODAY_REG", hosId, "");
					gotoRegisterPage(todayReg);
				} else if ("3".equals(sign)) {
					String realTime = AppPreferences.getHospitalString(
							"DAY_PARTING_REAL_TIME_REG", hosId, "");
					gotoRegisterPage(realTime);
				} else if ("4".equals(sign)) {
					String Nreg = AppPreferences.getHospitalString(
							"DAY_PARTING_N_REGISTER", hosId, "");
					gotoRegisterPage(Nreg);
				}
			}
		} else {
			if (StringUtils.isNotEmpty(sign)) {
				if ("1".equals(sign)) {
					String anyTime = AppPreferences.getHospitalString(
							"DAY_PARTING_APPIONTMENT", hosId, "");
					gotoRegisterPage(anyTime);
				} else if ("2".equals(sign)) {
					String todayReg = AppPreferences.getHospitalString(
							"DAY_PARTING_TODAY_REG", hosId, "");
					gotoRegisterPage(todayReg);
				} else if ("3".equals(sign)) {
					String realTime = AppPreferences.getHospitalString(
							"DAY_PARTING_REAL_TIME_REG", hosId, "");
					gotoRegisterPage(realTime);
				} else if ("4".equals(sign)) {
					String Nreg = AppPreferences.getHospitalString(
							"DAY_PARTING_N_REGISTER", hosId, "");
					gotoRegisterPage(Nreg);
				}
			}
		}
	}

	/**
	 * Neither screen is started for a result, and no extras are passed.
	 */
	final void gotoRegisterPage(String dayParting) {
		if (StringUtils.isNotEmpty(dayParting) && "0".equals(dayParting)) {// 配置为"0"时先选择时段
			Intent jumpRegisterPage = new Intent(DoctorSchemeAndMemo.this,
					ChooseClinicPeriodActivity.class);
			startActivity(jumpRegisterPage);
		} else {
			Intent jumpRegisterPage = new Intent(DoctorSchemeAndMemo.this,
					ConfirmMyOrderActivity.class);
			startActivity(jumpRegisterPage);
		}
	}
}
