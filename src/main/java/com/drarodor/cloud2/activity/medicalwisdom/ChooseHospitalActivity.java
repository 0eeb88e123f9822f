/*
 * Shows the hospitals of the stored division as a list fetched with request "300105", and marks
 * which rows can be picked. onResume starts the first fetch once. loadHospitals sends the current
 * page and sets loading so that repeat calls are dropped, and HospitalAdapter calls loadHospitals
 * again whenever the last row is drawn. The activity and the adapter hold one and the same
 * hospitals list object, so any change to that list is what the adapter draws. The search link
 * opens SearchHosAndDocActivity, and each row click goes to a HospitalSelectListener carrying that
 * row's hospital and open flag.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.HospitalBean;
import com.drarodor.cloud2.activity.helper.ActivityHelper;
import com.drarodor.cloud2.common.ReportConfigFlags.ConfirmFlag;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.ImageLoader;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LoadingDialogHelper.LoadingCallback;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.RequestCallbacks.ResponseCallback;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;
import com.drarodor.cloud2.view.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseHospitalActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView hospitalListView;
	TextView rowCountView;
	RelativeLayout hosCountLayout;
	final LoadingDialogHelper progressHelper = new LoadingDialogHelper();
	protected HttpRequester httpHelper = new HttpRequester();
	List<HospitalBean> hospitals = new ArrayList<HospitalBean>();
	HospitalAdapter hospitalAdapter;
	ActivityHelper hospitalListHelper = new ActivityHelper();
	private final int initialPage = 1;
	int page = initialPage;
	/**
	 * Each request asks for up to 1000 rows per page.
	 */
	int pageSize =1000;
	/**
	 * While true, loadHospitals returns without sending anything; it is set just before each
	 * request.
	 */
	boolean loading = false;
	/**
	 * Once true, loadHospitals sends nothing further.
	 */
	boolean noMoreData = false;
	/**
	 * Lets onResume fetch only on its first run, so coming back from the search screen keeps the
	 * list already shown.
	 */
	private boolean firstLoad=true;
	/**
	 * Read from the Intent in onCreate; the value "hospitalGuide" makes every row look selectable
	 * in getView.
	 */
	String formWhere;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosehos);
		initViews();
		// Read after initViews, which works because the list is still empty then and getView reads
		// it only once rows exist.
		formWhere=getIntent().getStringExtra("formWhere");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resets the paging state before the first fetch, so it starts from page 1 with both
		// guards clear.
		if (firstLoad) {
			loading = false;
			noMoreData = false;
			page = initialPage;
			loadHospitals();
			firstLoad=false;
		} 
	}


	public void initViews() {
		rowCountView = (TextView) findViewById(R.id.rowCount);
		hospitalListView = (ListView) findViewById(R.id.listView_hos);
		hosCountLayout = (RelativeLayout) findViewById(R.id.hosCount_lay);
		// 设置标题
		setTitle(AppPreferences.getString("currentArea", "全国"));
		hospitalAdapter = new HospitalAdapter(this, hospitals);
		hospitalListView.setAdapter(hospitalAdapter);
		backButton=(Button)findViewById(R.id.iv_backtitle);
		backButton.setOnClickListener(new ChooseHospitalBackListener(this));
		findViewById(R.id.tv_search).setOnClickListener(this);
	}

	/**
	 * 加载当前地区的医院列表
	 */
	public void loadHospitals() {
		// With no network only a dialog is shown and loading stays unchanged, so a later call can
		// try again.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(

			getString(R.string.no_network));
		} else {
			// Guards against stacked requests, since getView calls this method each time the last
			// row is bound, for example on every scroll to the bottom.
			if (loading || noMoreData) {
				return;
			}
			loading = true;
			JSONObject paramsJson = new JSONObject();
			try {
				paramsJson.put("sysCode", AppPreferences.getString("sysCode", ""));
				paramsJson.put("divisionCode",
						AppPreferences.getString("divisionCode", ""));
				paramsJson.put("searchStr", "");
				paramsJson.put("page", page);// 加载第几页
				paramsJson.put("orderStr", "");// 排序内容
				paramsJson.put("pageSize", pageSize);// 一页的大小

				progressHelper.show(this, "正在查询中...", progressCallback);
				// The trailing 1 sits in the same slot where ClinicReportActivity passes its
				// REQUEST_ codes.
				httpHelper.request("300105",
						paramsJson.toString(),
						AppPreferences.getString("token", null),
						requestCallback,
						1);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 加载数据的响应
	 */
	private final ResponseCallback requestCallback = new ChooseHospitalResponseHandler(this);

	/**
	 * 加载数据的弹出框响应
	 */
	private final LoadingCallback progressCallback = new ChooseHospitalCallback(this);

	class HospitalAdapter extends BaseAdapter {
		final ChooseHospitalActivity activity = ChooseHospitalActivity.this;
		AlertDialogBuilder noInfoDialog;
		final View.OnClickListener noInfoConfirmListener = new ChooseHospitalRetryListener(this);
		Context context;
		private List<HospitalBean> hospitals;

		public HospitalAdapter(Context context, List<HospitalBean> hospitals) {
			this.context = context;
			this.hospitals = hospitals;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView draws nothing.
			return hospitals != null ? hospitals.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getHospital(position);
		}

		public HospitalBean getHospital(int position) {
			// There is no bounds check, so position must be below getCount().
			return hospitals != null ? hospitals.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// Views are inflated and looked up only for a new row; recycled rows reuse the holder
			// stored as their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hos_holder, parent, false);
				HospitalViewHolder hospitalViewHolder = new HospitalViewHolder();
				hospitalViewHolder.logoView = (ImageView) convertView.findViewById(R.id.hos_img);
				hospitalViewHolder.nameView = (TextView) convertView.findViewById(R.id.hos_name);
				hospitalViewHolder.levelView = (TextView) convertView.findViewById(R.id.hos_level);
				hospitalViewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.hos_item_lay);
				hospitalViewHolder.unclickMaskView = (ImageView) convertView.findViewById(R.id.hos_img_unclick);
				convertView.setTag(hospitalViewHolder);
			}
			HospitalViewHolder holder = (HospitalViewHolder) convertView.getTag();
			HospitalBean hospital = getHospital(position);
			holder.nameView.setText(hospital.getHosName());
			holder.levelView.setText(hospital.getLevel());
			ImageLoader.load(holder.logoView, hospital.getLogoUrl(),
					AppStorage.getImageCachePath(), 0);
			// 滚动到最后一项时加载下一页
			if (position == ChooseHospitalActivity.this.hospitals.size() - 1) {
				// Compares against the activity's list, which is the same object this adapter
				// holds. page moves on when a page arrives.
				loadHospitals();
			}
			// A row looks open when its flag is empty, equals ConfirmFlag.TURE's value, or
			// formWhere is "hospitalGuide"; any other flag greys the text and shows the mask. Both
			// branches set the mask and both colours, so a recycled row never keeps the previous
			// row's look.
			String isOpen=hospital.getOpenFlag();
			if(StringUtils.isEmpty(isOpen)||isOpen.equals(ConfirmFlag.TURE.getValue())||(StringUtils.isNotEmpty(formWhere)&&formWhere.equals("hospitalGuide"))) {
				setViewGoneBySynchronization(holder.unclickMaskView);
				holder.nameView.setTextColor(getResources().getColor(R.color.black));
				holder.levelView.setTextColor(getResources().getColor(R.color.black));
			} else {
				setViewVisiableBySynchronization(holder.unclickMaskView);
				holder.nameView.setTextColor(getResources().getColor(R.color.registration_expired));
				holder.levelView.setTextColor(getResources().getColor(R.color.deep_gray));
			}
			// A new listener per bind ties the click to this position's hospital and raw flag, not
			// to a recycled row's.
			holder.itemLayout.setOnClickListener(new HospitalSelectListener(this, isOpen, hospital));
			return convertView;
		}
		class HospitalViewHolder {
			ImageView logoView;
			TextView nameView;
			TextView levelView;
			ImageView unclickMaskView;
			RelativeLayout itemLayout;
		}
	}

	@Override
	public void onClick(View v) {
		// Only tv_search is registered with this listener, so any click here opens the search
		// screen.
		startActivity(new Intent(this, SearchHosAndDocActivity.class));
	}
}
