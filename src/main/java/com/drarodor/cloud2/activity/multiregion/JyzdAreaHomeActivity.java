/*
 * Home screen for one area. On creation it binds its views and requests the area list. Each time
 * it comes back to the front it rebuilds a rotating banner from the JSON stored under "banner" and
 * refreshes the area label. Network calls go through httpClient with responseListener and an
 * integer tag, and the hospital list pulls its next page in while its last row is being drawn,
 * gated by isRequesting and isFinished. A scheduler thread, started in onResume and shut down in
 * onPause, advances the banner and shares bannerIndex with the page-change listener under a lock
 * on bannerPager.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.AreaBean;
import com.drarodor.cloud2.activity.bean.BannerBean;
import com.drarodor.cloud2.activity.bean.HospitalBean;
import com.drarodor.cloud2.activity.helper.ActivityHelper;
import com.drarodor.cloud2.activity.helper.AreaManager;
import com.drarodor.cloud2.activity.medicalwisdom.AreamReportActivity;
import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.adapter.BannerPagerAdapter;
import com.drarodor.cloud2.adapter.HomeGridAdapter;
import com.drarodor.cloud2.adapter.HomeServiceAdapter;
import com.drarodor.cloud2.common.AreaUtils;
import com.drarodor.cloud2.common.ConfigHttpClient;
import com.drarodor.cloud2.common.ConfirmDialog;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.ImageLoader;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;
import com.drarodor.cloud2.view.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JyzdAreaHomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request tags: 2 and 3 go out with HTTP requests so responseListener can tell the replies
	 * apart, and 1 is matched in onActivityResult.
	 */
	static final int REQUEST_CODE_CONSENT_UPDATE = 1;
	static final int REQUEST_CODE_AGREEMENT = 2;
	static final int REQUEST_CODE_AREA_LIST = 3;
	ViewPager headerPager;
	private TextView currentAreaName;
	private TextView titleText;
	private ImageView areaSelectImage;
	private ImageView moreImage;
	private ImageView gridImage;
	private LinearLayout dotsLayout;

	GridView gridView;
	ListView hospitalListView;
	private HomeGridAdapter gridAdapter;
	HomeServiceAdapter serviceGridAdapter;
	HospitalAdapter hospitalAdapter;
	TextView serviceScopeText;
	/**
	 * Created as a field while the activity is built, so the delayed menu runnables posted to it
	 * run on that thread's looper.
	 */
	private final Handler handler = new Handler();
	private List<RelativeLayout> hospitalItemLayouts;
	private List<View> headerIndicators;
	final LoadingDialogHelper progressDialog = new LoadingDialogHelper();
	static final LoadingDialogHelper sharedLoadingHelper = new LoadingDialogHelper();
	protected ConfigHttpClient responseHelper = new ConfigHttpClient();
	private ScheduledExecutorService scheduler;
	private List<View> bannerDots;
	private List<ImageView> bannerViews;
	protected BannerPagerAdapter bannerAdapter;
	ViewPager bannerPager;
	private String currentArea;
	/**
	 * Position of the shown banner, written by both AutoScrollTask and BannerPageChangeListener.
	 */
	int bannerIndex = 0;
	int headerIndex = 0;
	private final int maxBanners = 4;
	
	/**
	 * Page number sent with the next hospital request, recomputed from the list size before each
	 * load-more.
	 */
	private int pageNumber = 1;
	boolean isRequesting = false;//是否正在请求
	boolean isFinished = false;//是否已经到底了
	int pageSize = 2000;//一次加载多少条数据
	/**
	 * The same list object is handed to hospitalAdapter in initViews, so size checks here match
	 * the adapter's count.
	 */
	List<HospitalBean> hospitalList = new ArrayList<HospitalBean>();
	protected ArrayList<BannerBean> bannerList = new ArrayList<BannerBean>();
	AreaManager areaManager;
	List<AreaBean> areaList;
	ActivityHelper activityHelper = new ActivityHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before requestAreaList, whose progress dialog and callback use this
		// activity's state.
		setContentView(R.layout.activity_jyzd_area_home);
		initViews();
		requestAreaList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The hospital selection is wiped on every return, so per-hospital lookups such as
		// IF_SHOW_EXAMING in onClick read with an empty hosId.
		AppPreferences.putString("hosId", ""); // 重置医院Id
		AppPreferences.putString("hosName", "");
		// Cleared first because the banner list is rebuilt from preferences on every resume and
		// would otherwise double.
		if (bannerList != null && bannerList.size() > 0) {
			bannerList.clear();
		}
		String bannerInfo = AppPreferences.getString("banner", "");
		JSONObject jsonObject = JsonUtils.parseObject(bannerInfo);
		// The rotation restarts only when the stored banner JSON parses; otherwise the views from
		// the last successful resume stay as they are.
		if (jsonObject != null) {
			if (scheduler != null) {
				// Stops the previous scheduler before replacing it, so at most one rotation thread
				// is ticking.
				scheduler.shutdown();
			}
			scheduler = Executors.newSingleThreadScheduledExecutor();
			// First advance after 1 second, then every 3 seconds.
			scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 3, TimeUnit.SECONDS);
			// Dots, their container and the image list are all reset together so index i in
			// bannerDots, bannerViews and bannerList names the same banner.
			bannerDots = new ArrayList<View>();
			dotsLayout.removeAllViews();
			bannerViews.clear();
			JSONArray jsonArray = JsonUtils.getJSONArray(jsonObject, "list");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject bannerJson = JsonUtils.getJSONObject(jsonArray, i);
					BannerBean banner = new BannerBean();
					banner.setAttachmentPath(JsonUtils.getString(bannerJson, "attachmentPath"));
					banner.setHref(JsonUtils.getString(bannerJson, "href"));
					banner.setTitle(JsonUtils.getString(bannerJson, "title"));
					bannerList.add(banner);
				}
				if (bannerList != null && bannerList.size() > 0) {
					int i = 0;
					for (BannerBean bannerBean : bannerList) {
						i++;
						ImageView image = new ImageView(this);
						ImageLoader.load(image, bannerBean.getAttachmentPath(), AppStorage.getImageCachePath(),
								R.drawable.index_default);
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						// Only banners with a non-empty href react to taps.
						if (StringUtils.isNotEmpty(bannerBean.getHref())) {
							image.setOnClickListener(new AreaHomeCommenClickListener(this, bannerBean));
						}
						bannerViews.add(image);

						View dot = new View(this);
						// i counts from 1, so only the first dot starts as focused, matching the
						// pager's starting page 0.
						if (i == 1) {
							dot.setBackgroundResource(R.drawable.page_indicator_focused);
						} else {
							dot.setBackgroundResource(R.drawable.page_indicator);
						}
						// Each dot is 15 by 15 pixels and is followed by a spacer of the same
						// size; with 3 banners the layout holds 6 children.
						dot.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
						View spaceview = new View(this);
						spaceview.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
						dotsLayout.addView(dot);
						dotsLayout.addView(spaceview);
						bannerDots.add(dot);
					}
				}
				// A new adapter and listener are attached on every resume that finds banners,
				// replacing the previous ones.
				bannerAdapter = new BannerPagerAdapter(bannerList, bannerViews);
				bannerPager = (ViewPager) findViewById(R.id.vp);
				bannerPager.setAdapter(bannerAdapter);
				bannerPager.setOnPageChangeListener(new BannerPageChangeListener());
			}
		}

		// The default makes this true unless an empty string is stored; the label then keeps its
		// text, and with nothing stored it reads 全国.
		if (StringUtils.isNotEmpty(AppPreferences.getString("currentArea",
				"全国"))) {
			currentAreaName.setText(AppPreferences.getString("currentArea", "全国"));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The banners turn only while the home is shown; onResume starts a new scheduler.
		if (scheduler != null) {
			scheduler.shutdown();
		}
	}

	/**
	 * Binds views, sets up the hospital list and wires the click listeners; onCreate calls it
	 * once, before any request goes out.
	 */
	public void initViews() {
		currentAreaName = (TextView) findViewById(R.id.current_area_name);
		titleText = (TextView) findViewById(R.id.tv_titlebar);
		areaSelectImage = (ImageView) findViewById(R.id.area_select_img);
		moreImage = (ImageView) findViewById(R.id.more_img);
		gridImage = (ImageView) findViewById(R.id.grid_image);
		dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);
		gridView = (GridView) findViewById(R.id.gv_jyzd_area_grid);
		hospitalListView = (ListView) findViewById(R.id.lv_hospital);
		hospitalAdapter = new HospitalAdapter(this, hospitalList);
		hospitalListView.setAdapter(hospitalAdapter);
		serviceScopeText = (TextView) findViewById(R.id.tv_jyfw);
		bannerViews = new ArrayList<ImageView>();
		hospitalItemLayouts = new ArrayList<RelativeLayout>();
		areaList = AreaUtils.getAreaList();
		initHeaderLayouts();
		String showAreaFlag = AppPreferences.getString("showAreaFlag", null);
		// The area label and selector arrow appear only when showAreaFlag is exactly "0"; null,
		// empty or any other value hides both.
		if (StringUtils.isNotEmpty(showAreaFlag) && showAreaFlag.equals("0")) {
			setViewVisiableBySynchronization(currentAreaName);
			setViewVisiableBySynchronization(areaSelectImage);
			currentArea = AppPreferences.getString("currentArea", null);
			if (StringUtils.isNotEmpty(currentArea)) {
				currentAreaName.setText(currentArea);
			} else {
				currentAreaName.setText(R.string.whole_country);
			}
		} else {
			setViewGoneBySynchronization(currentAreaName);
			setViewGoneBySynchronization(areaSelectImage);
		}
		titleText.setText(AppPreferences.getString("app_name", ""));
		currentAreaName.setOnClickListener(this);
		areaSelectImage.setOnClickListener(this);
		moreImage.setOnClickListener(this);
		areaManager = new AreaManager();
	}

	/**
	 * 初始化首页服务布局容器
	 */
	private void initHeaderLayouts() {
		// Of the four header cells only linear1, linear2 and linear3 get click listeners; linear0
		// is only looked up.
		LinearLayout addlay = (LinearLayout) findViewById(R.id.linear0);
		RelativeLayout yhxxlay = (RelativeLayout) findViewById(R.id.linear1);
		LinearLayout zzhlay = (LinearLayout) findViewById(R.id.linear2);
		LinearLayout wdfwlay = (LinearLayout) findViewById(R.id.linear3);
		ImageView addimaglay = (ImageView) findViewById(R.id.imageView0);
		addimaglay.setImageResource(R.drawable.smart_medical_clicked);
		wdfwlay.setOnClickListener(this);
		yhxxlay.setOnClickListener(this);
		zzhlay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id: area label and arrow both open area selection, the header cells
		// open messages, health management or my services.
		switch (v.getId()) {
			case R.id.current_area_name:
			case R.id.area_select_img:
				openAreaSelect();
				break;
			case R.id.linear1:
				openMessageCenter();
				break;
			case R.id.linear2:
				openHealthManagerDelayed();
				break;
			case R.id.linear3:
				openMyServiceDelayed();
				break;
			case R.id.layout_wdbg:
				// IF_SHOW_EXAMING is read per hospital, keyed by the stored hosId.
				String ifshowexam = AppPreferences.getHospitalString("IF_SHOW_EXAMING",
						AppPreferences.getString("hosId", ""), "");
				// Title is 检验报告 when the flag equals the HIDE value, and 我的报告 when it is empty or
				// any other value.
				if (StringUtils.isNotEmpty(ifshowexam)
						&& ifshowexam.equals(ReportConfigFlags.ReportVisibility.HIDE.getValue())) {
					openReport("检验报告");
				} else {
					openReport("我的报告");
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Asks service 100228 for the user agreement of the stored psnId; the reply comes to
	 * responseListener tagged REQUEST_CODE_AGREEMENT.
	 */
	final void requestUserAgreement() {
		// Without a network it shows a dialog and sends nothing.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(getString(R.string.no_network));
		} else {
			JSONObject obj = new JSONObject();
			try {
				obj.put("psnId", AppPreferences.getString("psnId", ""));
				httpClient.request("100228", obj.toString(),
						AppPreferences.getString("token", ""), responseListener,
						REQUEST_CODE_AGREEMENT);
			} catch (JSONException e) {
				LogUtils.error("LoginActivity获取用户协议书接口失败"
						+ e.getMessage());
			}
		}
	}

	private void requestAreaList() {
		// Offline, it shows a message instead of a dialog and sends no request.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(getString(R.string.no_network));
		} else {
			JSONObject obj = new JSONObject();
			try {
				// mode 2 with an empty hosId; the reply arrives on responseListener tagged
				// REQUEST_CODE_AREA_LIST.
				obj.put("mode", 2);
				obj.put("hosId", "");
				// The dialog is shown before the request goes out, with dialogCallback as its
				// callback.
				progressDialog.show(this, "正在查询中...", dialogCallback);
				httpClient.request("300106", obj.toString(), AppPreferences.getString(
						"token", null), responseListener, REQUEST_CODE_AREA_LIST);
			} catch (Exception e) {
				LogUtils.log(e.getMessage());
			}
		}
	}
	/**
	 * Fetches one page of hospitals from service 300105 for the stored sysCode and divisionCode,
	 * with empty search and order strings.
	 */
	final void requestHospitalPage() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(getString(R.string.no_network));
		} else if (isRequesting == false && isFinished == false) {
			// Set before sending; nothing in this method clears it again.
			isRequesting = true;
			JSONObject obj = new JSONObject();
			try {
				obj.put("sysCode", AppPreferences.getString("sysCode", ""));
				obj.put("divisionCode", AppPreferences.getString("divisionCode", ""));
				obj.put("searchStr", "");
				obj.put("page", pageNumber);
				obj.put("orderStr", "");
				obj.put("pageSize", pageSize); 
				progressDialog.show(this, "正在查询中...", dialogCallback);
				// Tag 4 marks a hospital page reply for responseListener, beside the named tags 2
				// and 3.
				httpClient.request("300105", obj.toString(), AppPreferences.getString(
					"token", null), responseListener, 4);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Instance field initializers run in textual order at construction, so this handler and the
	 * callbacks below exist before onCreate uses them.
	 */
	private Handler headerSwitchHandler = new AreaHomeTabSwitchHandler(this);

	/**
	 * 网络请求回调进度条相关的回调
	 */
	private final LoadingDialogHelper.LoadingCallback dialogCallback = new AreaHomeLoadingCallback(this);

	/**
	 * Shared callback for every HTTP request in this screen; the integer tag passed with each
	 * request tells it which reply it has.
	 */
	private final HttpClient.ResponseCallback responseListener = new AreaHomeResponseCallback(this);

	// 退出确认框的取消与确定
	private final View.OnClickListener cancelExitListener = new AreaHomeNoOpClickListener(this);
	/**
	 * Paired with cancelExitListener as the two buttons of the exit confirmation shown in
	 * onKeyDown.
	 */
	private final View.OnClickListener exitListener = new AreaHomeLogoutClickListener(this);

	// 构造一个自动切换banner的线程
	private class AutoScrollTask implements Runnable {
		@Override
		public void run() {
			// Runs on the scheduler thread, locking the same object as onPageSelected so the two
			// writers of bannerIndex don't interleave.
			synchronized (bannerPager) {
				// Wraps to 0 after the last banner: with 4 banners, index 3 becomes (3 + 1) % 4 =
				// 0.
				bannerIndex = (bannerIndex + 1) % bannerViews.size();
				// The scheduler thread only advances the index and posts an empty message;
				// autoScrollHandler receives it.
				autoScrollHandler.obtainMessage().sendToTarget();
			}
		}
	}

	/*
	 * vp翻页、切点点
	 */
	private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Starts at 0 because onResume marks the first dot focused.
		 */
		private int previousPosition = 0;

		@Override
		public void onPageSelected(int position) {
			// under the lock that AutoScrollTask advances the index with, on its own thread
			synchronized (bannerPager) {
				bannerIndex = position;
			}
			// Unfocuses the old dot before focusing the new one; when position equals the previous
			// one, the dot ends focused.
			bannerDots.get(previousPosition).setBackgroundResource(R.drawable.page_indicator);
			bannerDots.get(position).setBackgroundResource(R.drawable.page_indicator_focused);
			previousPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 */
	private class HeaderPageChangeListener implements ViewPager.OnPageChangeListener {
		private int previousPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Same dot handover as the banner listener, for the header pager and headerIndicators.
			headerIndex = position;
			headerIndicators.get(previousPosition).setBackgroundResource(R.drawable.page_indicator);
			headerIndicators.get(position).setBackgroundResource(R.drawable.page_indicator_focused);
			previousPosition = position;
		}
	}

	/**
	 * banner异步切换handler
	 */
	private Handler autoScrollHandler = new AreaHomePageSwitchHandler(this);

	// 选择区域
	public void openAreaSelect() {
		Intent next = new Intent(this, SelectAreaActivity.class);
		// type 1 is passed to SelectAreaActivity.
		next.putExtra("type", 1);
		startActivity(next);
	}

	/**
	 * Milliseconds between a menu tap and the screen it opens.
	 */
	private static final long MENU_CLICK_DELAY = 200;

	public void openHealthManagerDelayed() {
		// Opening is deferred by MENU_CLICK_DELAY through the activity's handler instead of
		// starting at once.
		handler.postDelayed(new OpenHealthManagerRunnable(this), MENU_CLICK_DELAY);
	}

	/**
	 * 打开消息中心
	 */
	public void openMessageCenter() {
		Intent next = new Intent(this, MyMessageActivity.class);
		// whereFrom "area" is passed to MyMessageActivity.
		next.putExtra("whereFrom", "area");
		startActivity(next);
	}

	public void openMyServiceDelayed() {
		handler.postDelayed(new OpenMyServiceRunnable(this), MENU_CLICK_DELAY);
	}

	/**
	 * openReport 打开报告
	 * 
	 * @param title
	 */
	public void openReport(final String title) {
		// "1005" is stored under "0000" before the login check, so it is written whether or not
		// the report opens.
		AppPreferences.putString("0000", "1005");
		if (isLogin()) {
			// A logged-in user with no stored idcard gets no screen and no message.
			if (StringUtils.isNotEmpty(AppPreferences.getString("idcard", ""))) {
				Intent next = new Intent(this, AreamReportActivity.class);
				next.putExtra("title", title);
				startActivity(next);
			}
		} else {
			// The report title travels to the login click listener.
			showLoginDialog("请登录！", title);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Only a cancelled result for REQUEST_CODE_CONSENT_UPDATE is handled. It opens login with the
		// returned accountNumber after setting "0000" to "1012".
		if (requestCode == REQUEST_CODE_CONSENT_UPDATE) {
			if (resultCode == RESULT_CANCELED) {
				String cardNumber = result.getStringExtra("accountNumber");
				// 打开登录界面
				AppPreferences.putString("0000", "1012");
				Intent next = new Intent(this, LoginActivity.class);
				next.putExtra("accountNumber", cardNumber);
				startActivity(next);
			}
		}
	}

	/**
	 * Adapter for the hospital list; drawing its last row triggers the next page request.
	 */
	class HospitalAdapter extends BaseAdapter {
		Context context;
		/**
		 * Explicit handle on the enclosing activity, next to the context given to the constructor.
		 */
		final JyzdAreaHomeActivity activity = JyzdAreaHomeActivity.this;
		private List<HospitalBean> hospitals;
		AlertDialogBuilder dialog;
		/**
		 * One listener per adapter, built around the adapter itself.
		 */
		final View.OnClickListener closeDialogListener = new ClearDialogClickListener(this);

		/**
		 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
		 */
		class HospitalViewHolder {
			ImageView hospitalImage;
			ImageView unclickableImage;
			TextView nameText;
			TextView levelText;
			RelativeLayout itemLayout;
		}

		public HospitalAdapter(Context context, List<HospitalBean> hospitals) {
			this.context = context;
			this.hospitals = hospitals;
		}

		@Override
		public int getCount() {
			// A null list counts as empty rather than failing.
			return hospitals != null ? hospitals.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getHospitalAt(position);
		}

		public HospitalBean getHospitalAt(int position) {
			return hospitals != null ? hospitals.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is offered; either way the holder is read back
			// from the tag.
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.hos_holder, parent, false);
				HospitalViewHolder holder = new HospitalViewHolder();
				holder.hospitalImage = (ImageView) view.findViewById(R.id.hos_img);
				holder.nameText = (TextView) view.findViewById(R.id.hos_name);
				holder.levelText = (TextView) view.findViewById(R.id.hos_level);
				holder.itemLayout = (RelativeLayout) view.findViewById(R.id.hos_item_lay);
				holder.unclickableImage = (ImageView) view.findViewById(R.id.hos_img_unclick);
				view.setTag(holder);
			}
			HospitalViewHolder holder = (HospitalViewHolder) view.getTag();
			final HospitalBean hospital = getHospitalAt(position);
			holder.nameText.setText(hospital.getHosName());
			holder.levelText.setText(hospital.getLevel());
			// Hospital logo, using the shared image cache path and 0 as the placeholder resource.
			ImageLoader.load(holder.hospitalImage, hospital.getLogoUrl(), AppStorage.getImageCachePath(), 0);
			// 滑到最后一条时加载下一页
			if (position == hospitalList.size() - 1 && !isRequesting && !isFinished) {
				pageNumber = hospitalList.size() / pageSize + 1; // the page after those that arrived
				requestHospitalPage();
			}
			String status = hospital.getStatus();
			// Empty status or the FAIL value greys the row and shows the unclickable overlay; any
			// other status gets black text.
			if (StringUtils.isEmpty(status) || status.equals(ReportConfigFlags.ConfirmFlag.FAIL.getValue())) {
				setViewVisiableBySynchronization(holder.unclickableImage);
				holder.nameText.setTextColor(getResources().getColor(R.color.registration_expired));
				holder.levelText.setTextColor(getResources().getColor(R.color.deep_gray));
			} else {
				// a recycled row may still be greyed from a failed hospital
				setViewGoneBySynchronization(holder.unclickableImage);
				holder.nameText.setTextColor(getResources().getColor(R.color.black));
				holder.levelText.setTextColor(getResources().getColor(R.color.black));
			}
			// A fresh listener is set on every bind with this row's status and hospital, replacing
			// the one from the row's earlier use.
			holder.itemLayout.setOnClickListener(new HospitalClickListener(this, status, hospital));
			return view;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here; held-key repeats fall through to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// Pending requests are cancelled before the exit dialog opens, even if the user then
			// chooses to stay.
			httpClient.cancelAll();
			ConfirmDialog.show(this, "提示 ", "你确定要退出应用吗?",
					"取消", "确定",
					cancelExitListener, exitListener);
			// Consuming the key keeps the default back action from running; leaving is up to
			// exitListener.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 未登录提示框
	 * 
	 * @param message
	 * @param title
	 */
	public void showLoginDialog(String message,String title) {
		AlertDialogBuilder alert = new AlertDialogBuilder(JyzdAreaHomeActivity.this);
		// The report title is passed to AreaHomeLoginClickListener along with this activity, for
		// its positive button.
		alert.builder().setMessage(message).setPositiveButton("确定", new AreaHomeLoginClickListener(this, title)).show();
	}

}
