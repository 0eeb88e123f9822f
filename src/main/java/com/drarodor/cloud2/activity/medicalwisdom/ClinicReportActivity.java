/*
 * Lets the patient check in for clinic visits. It queries the visits with request "101301", lists
 * them with ReportAdapter, and sends a check-in with request "101302". While the screen is
 * resumed, a Baidu LocationClient runs until it gets one positive fix. reportVisit compares that
 * position with hosLatitude and hosLongitude against a per-hospital distance before sending. Every
 * request goes to requestCallback with its own REQUEST_ code, and progressCallback serves the
 * dialog shown during loads and check-ins. Row clicks go to ClinicReportClickListener and button
 * clicks go to ReportButtonClickListener.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.ClinicReportBean;
import com.drarodor.cloud2.common.AreaUtils;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LoadingDialogHelper.LoadingCallback;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.RequestCallbacks.ResponseCallback;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.AlertDialogBuilder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicReportActivity extends BaseActivity {
	ReportAdapter reportAdapter;
	ListView reportListView;
	List<ClinicReportBean> reportItems;
	LinearLayout notesLayout;
	TextView notesView;

	AlertDialogBuilder alertDialogBuilder;
	LoadingDialogHelper progressHelper = new LoadingDialogHelper();
	protected HttpRequester httpHelper = new HttpRequester();
	String selectedHosId;
	/**
	 * Created in onResume and set to null in onPause or after a good fix, so null means no
	 * position is being sought.
	 */
	private LocationClient locationClient = null;
	private MyLocationListenner locationListener;
	/**
	 * Last reported position, written even for a failed fix; it stays 0 until the first report
	 * arrives.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Hospital position that reportVisit measures against.
	 */
	double hosLatitude;
	double hosLongitude;
	/**
	 * Starts true and is set to false only when a fix fails.
	 */
	boolean locationPending = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clinic_report);
		setTitle("门诊报到");
		reportListView = (ListView) findViewById(R.id.report_list);
		notesView = (TextView) findViewById(R.id.tv_clinic_notes);
		notesLayout = (LinearLayout) findViewById(R.id.ll_clinic_notes);
		// The adapter reads reportItems directly rather than keeping its own copy, so changing or
		// replacing this field changes what is drawn.
		reportItems = AreaUtils.getAreaList();
		// ClinicReportListener is handed to the adapter as its ReportListener.
		reportAdapter = new ReportAdapter(this, new ClinicReportListener(this));

		reportListView.setAdapter(reportAdapter);
		// The visit query starts here, while location starts in onResume, so the two are under way
		// at the same time.
		loadReportInfo();

	}

	@Override
	protected void onResume() {
		// A new client and listener are made on every resume, so returning to the screen asks for
		// a fresh position after onPause dropped the old one.
		super.onResume();
		// 创建定位客户端
		locationClient = new LocationClient(getApplicationContext());
		// 实例化定位监听器
		locationListener = new MyLocationListenner();
		// 注册定位监听器
		locationClient.registerLocationListener(locationListener);
		// 开始定位
		locationClient.start();
	}

	@Override
	protected void onPause() {
		// A fix still pending stops here; onResume asks for a new one.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
			locationClient = null;
		}
		super.onPause();
	}

	/**
	 * Request codes sent with each request so that requestCallback can tell the query, check-in
	 * and visit-list responses apart.
	 */
	private static final int REQUEST_QUERY = 1;
	private static final int REQUEST_REPORT = 2;
	private static final int REQUEST_LIST = 3;

	private void loadReportInfo() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(
					getString(R.string.no_network));
		} else {
			JSONObject paramsJson = new JSONObject();
			try {
				paramsJson.put("sysCode",
						AppPreferences.getString("sysCode", null));
				paramsJson.put("hosId", AppPreferences.getString("hosId", null));
				paramsJson.put("psnId", AppPreferences.getString("psnId", null));
				// mapType "1" is sent with the query; ClinicReportDetailActivity sends the same
				// value together with a visitId.
				paramsJson.put("mapType", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			progressHelper.show(this, "正在加载中...",
					progressCallback);
			httpHelper.request("101301",
					paramsJson.toString(),
					AppPreferences.getString("token", null),
					requestCallback,
					REQUEST_QUERY);
		}
	}

	/**
	 * 读取就诊信息列表
	 */
	final void loadVisitList() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(
					getString(R.string.no_network));
		} else {
			try {
				JSONObject dataJson = new JSONObject();
				// Unlike the other requests, this one sends an empty hosId and uses request
				// "10040401" with code REQUEST_LIST.
				dataJson.put("hosId", "");
				dataJson.put("psnId",
						AppPreferences.getString("psnId", ""));
				dataJson.put("typeFlag", "5");
				this.httpClient
						.request("10040401",
								dataJson.toString(),
								AppPreferences.getString("token",
										""),
								requestCallback, REQUEST_LIST);
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * 门诊报到
	 * 
	 * @param visitId
	 *            就诊ID
	 * @param visitDate
	 *            就诊日期
	 * @param ampm
	 *            上下午
	 * @param hosId
	 *            院区
	 */
	public void reportVisit(String visitId, String visitDate, String ampm,
			String hosId) {
		// A hospital that sets a check-in distance takes check-ins only from that near.
		String range = AppPreferences.getHospitalString("OUTPATIENT_REPORT_DISTANCE", hosId, "");
		// The distance check runs before the network check, so when a range is set, a patient too
		// far away sees the distance alert even while offline. For example, a range of "500"
		// against a computed 111319.49 shows the alert and sends nothing. An empty range skips the
		// check.
		if (StringUtils.isNotEmpty(range)
				&& distance(longitude, latitude, hosLongitude, hosLatitude) > Double.parseDouble(range)) {
			alertMyDialog("您不在医院附近，请到医院后再报到！");
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(
					getString(R.string.no_network));
		} else {
			// The hosId argument, not the stored one, goes into the check-in request.
			JSONObject paramsJson = new JSONObject();
			try {
				paramsJson.put("sysCode",
						AppPreferences.getString("sysCode", null));
				paramsJson.put("hosId", hosId);
				paramsJson.put("psnId", AppPreferences.getString("psnId", null));
				paramsJson.put("visitId", visitId);
				paramsJson.put("visitDate", visitDate);
				paramsJson.put("ampm", ampm);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			progressHelper.show(this, "正在报到中...",
					progressCallback);

			httpHelper.request("101302",
					paramsJson.toString(),
					AppPreferences.getString("token", null),
					requestCallback,
					REQUEST_REPORT);
		}
	}

	/**
	 * 请求数据响应
	 */
	private ResponseCallback requestCallback = new ClinicReportResponseHandler(this);

	/**
	 * 加载数据弹出框响应
	 */
	private LoadingCallback progressCallback = new ClinicReportCallback(this);

	/**
	 * Callback taking a visit's status, date, half-day and id.
	 */
	public static interface ReportListener {
		void report(String status, String visitDate, String ampm, String visitId);
	}
	
	/**
	 * One listener is shared by every row view and is set once, when the row is inflated.
	 */
	final View.OnClickListener clickListener = new ClinicReportClickListener(this);

	class ReportAdapter extends BaseAdapter {
		ReportListener reportListener;
		private LayoutInflater inflater;

		public ReportAdapter(Context context, ReportListener reportListener) {
			inflater = LayoutInflater.from(context);
			this.reportListener = reportListener;
		}

		@Override
		public int getCount() {
			// A null list and an empty list both give 0 rows.
			return reportItems != null && reportItems.size() > 0 ? reportItems
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return reportItems != null && reportItems.size() > 0 ? reportItems
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				final ViewGroup parent) {
			ReportViewHolder holder;
			// Views are looked up once per new row; the row click listener is attached only then
			// too, since it is the same for all rows.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.clinic_details_layout, null);
				holder = new ReportViewHolder();
				holder.doctorView = (TextView) convertView
						.findViewById(R.id.doc_name);
				holder.reportButton = (Button) convertView
						.findViewById(R.id.btn_report);
				holder.reportNumberView = (TextView) convertView
						.findViewById(R.id.report_number);
				holder.deptView = (TextView) convertView
						.findViewById(R.id.dept_name);
				holder.divider = convertView.findViewById(R.id.view1);
				holder.isReportView = (TextView) convertView
						.findViewById(R.id.is_report);
				holder.numberView = (TextView) convertView
						.findViewById(R.id.number);
				holder.reportIdView = (TextView) convertView
						.findViewById(R.id.reportid);

				convertView.setTag(holder);
				convertView.setOnClickListener(clickListener);
			}
			holder = (ReportViewHolder) convertView.getTag();
			ClinicReportBean item = reportItems.get(position);
			holder.deptView.setText(item.getDeptName());
			holder.doctorView.setText(item.getDoctorName());
			String status = item.getReportStatus();
			holder.numberView.setText(item.getNumber());
			holder.reportIdView.setText(item.getReportId());
			// Every branch sets the button text, its selection and both tip views, so a recycled
			// row never keeps another visit's state.
			if (StringUtils.isNotEmpty(status)) {
				holder.isReportView.setText(status);
				if ("1".equals(status)) {
					holder.reportButton.setText("报到");
					holder.reportButton.setSelected(false);
					setViewGoneBySynchronization(holder.divider);
					setViewGoneBySynchronization(holder.reportNumberView);
				} else {
					holder.reportButton.setSelected(true);
					holder.reportButton.setText("已报到");
					if (AppConfig.isQueueTipEnabled()) {
						holder.reportNumberView.setText("报到成功，你前面还有 "
								+ item.getNumber()
								+ " 人，请你尽快至医技楼层耳鼻喉诊区就诊，如果过号，请至分诊台质询。");
						setViewVisiableBySynchronization(holder.divider);
						setViewVisiableBySynchronization(holder.reportNumberView);
					} else {
						setViewGoneBySynchronization(holder.divider);
						setViewGoneBySynchronization(holder.reportNumberView);
					}
				}
			} else {
				// A row without a status shows none, rather than a recycled row's.
				holder.isReportView.setText(status);
				holder.reportButton.setText(status);
				holder.reportButton.setSelected(false);
				setViewGoneBySynchronization(holder.divider);
				setViewGoneBySynchronization(holder.reportNumberView);
			}
			// A new listener per bind carries this row's item, so the button acts on the right
			// visit after recycling.
			holder.reportButton
					.setOnClickListener(new ReportButtonClickListener(this, item));
			return convertView;
		}

		class ReportViewHolder {
			Button reportButton;
			TextView deptView;
			TextView doctorView;
			TextView reportNumberView;
			View divider;
			TextView isReportView;
			TextView numberView;
			TextView reportIdView;
		}
	}

	/**
	 * The WGS84 equatorial radius in metres, so distance returns metres.
	 */
	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * Haversine great-circle distance between two points given in degrees, longitude first.
	 * Example: (116, 39) to (116, 40) gives 2·asin(sin(0.0087266)) = 0.0174533 rad, which times
	 * the radius is about 111319.49.
	 */
	public static double distance(double longitude1, double latitude1,
			double longitude2, double latitude2) {
		double Lat1 = rad(latitude1);
		double Lat2 = rad(latitude2);
		double latDiff = Lat1 - Lat2;
		double lngDiff = rad(longitude1) - rad(longitude2);

		double s = 2 * Math
				.asin(Math
						.sqrt(Math.pow(Math.sin(latDiff / 2), 2)
								+ Math.cos(Lat1)
								* Math.cos(Lat2)
								* Math.pow(Math.sin(lngDiff / 2), 2)));

		s = s * EARTH_RADIUS;

		// Rounds to four decimal places, for example 12.345678 becomes 12.3457.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * 定位监听器，定位成功后停止定位
	 */
	class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null report is ignored, and the client keeps running.
			if (location == null) {
				return;
			}
			// The coordinates are stored before the check, so a failed fix overwrites any earlier
			// values.
			latitude = location.getLatitude();
			longitude = location.getLongitude();

			// Only strictly positive longitude and latitude count as a fix; 0,0 or any negative
			// value takes the failure branch. On success the client is stopped and dropped, so
			// onPause has nothing left to stop.
			if (longitude > 0 && latitude > 0) {
				if (locationClient != null) {
					if (locationListener != null) {
						locationClient.unRegisterLocationListener(locationListener);
						locationListener = null;
					}
					if (locationClient.isStarted()) {
						locationClient.stop();
					}
					locationClient = null;
				}
			} else {
				// The client is not stopped after a failure, so a later report can still succeed.
				locationPending = false;
				alertMyDialog("定位失败！");
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
