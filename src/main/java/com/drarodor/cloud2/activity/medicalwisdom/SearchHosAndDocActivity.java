/*
 * Lets the user find hospitals or doctors in the current division. On open it asks for the hot
 * keywords; typing in the box, or tapping a hot keyword, sends a search. Every request goes
 * through send, which adds sysCode and divisionCode from AppPreferences, shows the shared loading
 * dialog and passes responseHandler with a tag: 1 for the hot keywords, REQUEST_SEARCH for a
 * search. isLoading and noMoreData gate search, and afterTextChanged clears both, so each new
 * keyword starts over. The result list draws hospitalList or doctorList as searchType picks, and
 * the filter popup is rebuilt from searchList and orderList each time it opens.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.DoctorBean;
import com.drarodor.cloud2.activity.bean.HospitalBean;
import com.drarodor.cloud2.activity.bean.SearchResultItem;
import com.drarodor.cloud2.activity.helper.ActivityHelper;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索医院、医生 in the current area: the hot keywords first; a keyword, typed or picked, lists the
 * hospitals or the doctors found; the filter picks which kind is searched.
 */
public class SearchHosAndDocActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher {
	/** 100503: the area's hot keywords; 100504: the search. */
	private static final String CODE_HOT = "100503", CODE_SEARCH = "100504";
	/**
	 * Tag of a search request, kept apart from tag 1, which the hot-keyword request in onCreate
	 * uses.
	 */
	static int REQUEST_SEARCH = 2;
	/**
	 * Built once in onCreate; onClick refills its rows and shows it under the tapped view.
	 */
	PopupWindow popupWindow;
	private LinearLayout filterLayout;
	/** False while a hot keyword is put in the box, whose click then searches by itself. */
	boolean ignoreTextChange = true;
	/**
	 * search() sends nothing while isLoading or noMoreData is true, and afterTextChanged sets both
	 * back to false.
	 */
	boolean isLoading, noMoreData, typeChanged;
	EditText searchEdit;
	View hotLayout, searchResultView, resultListView, hotEmptyView;
	/**
	 * searchType picks the rows HosAndDocAdapter draws: 1 is hospitalList, 2 is doctorList, and
	 * any other value, including the default 0, draws no rows.
	 */
	int selectVersion, searchType, lastSearchType;
	/**
	 * Sent with each search, as an empty string while it is null.
	 */
	String selectedId;
	final LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
	/** The same dialog: cancelling it closes it. */
	final LoadingDialogHelper refreshLoading = loadingDialog;
	final List<String> hotKeywords = new ArrayList<String>();
	final List<SearchResultItem> searchList = new ArrayList<SearchResultItem>();
	/**
	 * searchList and orderList together make the filter popup's rows, searchList's first.
	 */
	final List<SearchResultItem> orderList = new ArrayList<SearchResultItem>();
	/**
	 * One of these two lists is read by HosAndDocAdapter, as searchType chooses.
	 */
	final List<HospitalBean> hospitalList = new ArrayList<HospitalBean>();
	final List<DoctorBean> doctorList = new ArrayList<DoctorBean>();
	final ActivityHelper itemParser = new ActivityHelper();
	BaseAdapter hotAdapter, resultAdapter;
	/**
	 * One handler object takes every reply of this screen; the tag given in send tells the replies
	 * apart.
	 */
	private final HttpClient.ResponseCallback responseHandler = new HosAndDocResponseHandler(this);
	private final LoadingDialogHelper.LoadingCallback refreshListener = new HosAndDocRefreshListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_hos_doc);
		setTitle("搜索");
		backButton.setOnClickListener(new HosAndDocCloseListener(this));
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchEdit.addTextChangedListener(this);
		hotLayout = findViewById(R.id.ll_hot);
		hotEmptyView = findViewById(R.id.tv_hot_empty);
		searchResultView = findViewById(R.id.ll_result);
		resultListView = findViewById(R.id.lv_result);
		hotAdapter = new HotAdapter();
		((ListView) findViewById(R.id.lv_hot)).setAdapter(hotAdapter);
		resultAdapter = new HosAndDocAdapter();
		((ListView) resultListView).setAdapter(resultAdapter);
		// Inflated with no parent, so its root layout params are not applied; the PopupWindow
		// below sizes it to match the parent both ways.
		View popupView = getLayoutInflater().inflate(R.layout.popup_search_filter, null);
		popupView.setOnClickListener(new HosAndDocDismissClickListener(this));
		popupView.findViewById(R.id.btn_reset).setOnClickListener(new HosAndDocResetClickListener(this));
		filterLayout = (LinearLayout) popupView.findViewById(R.id.ll_filter);
		// The true argument makes the popup focusable, so it takes touches and the back key while
		// it is shown.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setOnDismissListener(new HosAndDocPopupDismissListener(this));
		findViewById(R.id.tv_filter).setOnClickListener(this);
		// Sent once at start with an empty body that send fills with the area codes; offline, only
		// the message shows and the hot list stays empty.
		send(CODE_HOT, new JSONObject(), 1);
	}

	/** Searches the box's keyword, unless a search is out or the last one found all there is. */
	void search() {
		// Trimmed, so a box holding only spaces counts as empty and nothing is sent.
		String keyword = searchEdit.getText().toString().trim();
		// For example, typing "a" sends a search and sets isLoading; typing "ab" runs
		// afterTextChanged, which clears the flag first, so "ab" is searched too.
		if (isLoading || noMoreData || keyword.length() == 0) {
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("searchStr", keyword);
			json.put("selectedId", selectedId == null ? "" : selectedId);
			// Every search asks for page 1 with 20 rows.
			json.put("page", 1);
			json.put("pageSize", 20);
		} catch (JSONException e) {
		}
		// When offline, send returns false, so isLoading stays false and the next change can try
		// again.
		isLoading = send(CODE_SEARCH, json, REQUEST_SEARCH);
	}

	/**
	 * Shared by all requests. Offline, it shows the no-network message and returns false.
	 * Otherwise it adds sysCode and divisionCode to the caller's json, shows the loading dialog
	 * with refreshListener, sends with the stored token and returns true.
	 */
	private boolean send(String code, JSONObject json, int tag) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(getString(R.string.no_network));
			return false;
		}
		try {
			json.put("sysCode", AppPreferences.getString("sysCode", ""));
			json.put("divisionCode", AppPreferences.getString("divisionCode", ""));
		} catch (JSONException e) {
		}
		loadingDialog.show(this, "正在查询中...", refreshListener);
		httpClient.request(code, json.toString(), AppPreferences.getString("token", ""),
				responseHandler, tag);
		return true;
	}

	/** The filter: the kinds and orders of the last search, and reset. */
	@Override
	public void onClick(View v) {
		// Old rows are dropped on every open, so the popup always matches the current searchList
		// and orderList.
		filterLayout.removeAllViews();
		// A copy, so adding orderList leaves searchList itself unchanged.
		List<SearchResultItem> items = new ArrayList<SearchResultItem>(searchList);
		items.addAll(orderList);
		for (SearchResultItem item : items) {
			TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1,
					filterLayout, false);
			row.setText(item.getName());
			// Each row gets its own listener, holding its item and a new holder that carries only
			// this activity.
			row.setOnClickListener(new HosAndDocItemSelectListener(new HosAndDocItemHolder(), item));
			filterLayout.addView(row);
		}
		// Only the filter label has this listener, so the popup always drops below it.
		popupWindow.showAsDropDown(v);
	}

	/** A new keyword is a new search; a typed one searches at once. */
	@Override
	public void afterTextChanged(Editable s) {
		// Both flags are cleared on every change, even one made by code, so the last search does
		// not block the next one.
		isLoading = false;
		noMoreData = false;
		if (ignoreTextChange) {
			search();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Carries only the outer activity, for HosAndDocHotTextClickListener.
	 */
	class HosAndDocHotHolder {
		final SearchHosAndDocActivity activity = SearchHosAndDocActivity.this;
	}

	/**
	 * Carries only the outer activity, for HosAndDocItemSelectListener.
	 */
	class HosAndDocItemHolder {
		final SearchHosAndDocActivity activity = SearchHosAndDocActivity.this;
	}

	/**
	 * One plain text row per hot keyword; tapping a row goes to a listener that holds that row's
	 * keyword.
	 */
	class HotAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return hotKeywords.size();
		}

		@Override
		public Object getItem(int position) {
			return hotKeywords.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused, but its text and listener are set again on every draw, so
			// it never keeps an earlier keyword.
			TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(
					parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
			view.setText(hotKeywords.get(position));
			view.setOnClickListener(new HosAndDocHotTextClickListener(new HosAndDocHotHolder(),
					hotKeywords.get(position)));
			return view;
		}
	}

	/** The hospitals found, or the doctors, as searchType says; a row opens what it shows. */
	class HosAndDocAdapter extends BaseAdapter {
		final SearchHosAndDocActivity activity = SearchHosAndDocActivity.this;

		class HosAndDocViewHolder {
			TextView hosIdView, hosNameView, departNameView, deptIdView, doctorNameView, doctorIdView;
		}

		@Override
		public int getCount() {
			// For example, searchType 1 with 3 hospitals gives 3 rows.
			return searchType == 1 ? hospitalList.size() : searchType == 2 ? doctorList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Any type other than 1 reads doctorList, as getView's else branch does.
			return searchType == 1 ? hospitalList.get(position) : doctorList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Holder, views and click listener are made only for a new row; a recycled row brings
			// its holder in its tag and keeps its listener.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hos_doc,
						parent, false);
				HosAndDocViewHolder holder = new HosAndDocViewHolder();
				holder.hosIdView = (TextView) convertView.findViewById(R.id.tv_hos_id);
				holder.hosNameView = (TextView) convertView.findViewById(R.id.tv_hos_name);
				holder.departNameView = (TextView) convertView.findViewById(R.id.tv_dept_name);
				holder.deptIdView = (TextView) convertView.findViewById(R.id.tv_dept_id);
				holder.doctorNameView = (TextView) convertView.findViewById(R.id.tv_doctor_name);
				holder.doctorIdView = (TextView) convertView.findViewById(R.id.tv_doctor_id);
				convertView.setTag(holder);
				convertView.setOnClickListener(new HosAndDocTagClickListener(this));
			}
			HosAndDocViewHolder holder = (HosAndDocViewHolder) convertView.getTag();
			if (searchType == 1) {
				HospitalBean hospital = hospitalList.get(position);
				holder.hosIdView.setText(hospital.getHosId());
				holder.hosNameView.setText(hospital.getHosName());
				// A hospital's level is shown in the department-name view.
				holder.departNameView.setText(hospital.getLevel());
				// The doctor name is blanked so that a row last used for a doctor does not show
				// one.
				holder.doctorNameView.setText("");
			} else {
				DoctorBean doctor = doctorList.get(position);
				holder.hosIdView.setText(doctor.getHosId());
				holder.hosNameView.setText(doctor.getHosName());
				holder.departNameView.setText(doctor.getDeptName());
				holder.deptIdView.setText(doctor.getDeptId());
				holder.doctorNameView.setText(doctor.getDoctorName());
				holder.doctorIdView.setText(doctor.getDocId());
			}
			return convertView;
		}
	}
}
