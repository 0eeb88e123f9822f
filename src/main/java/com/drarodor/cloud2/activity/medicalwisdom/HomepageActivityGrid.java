package com.drarodor.cloud2.activity.medicalwisdom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.AreaBean;
import com.drarodor.cloud2.activity.bean.BannerBean;
import com.drarodor.cloud2.activity.bean.FeedbackRemindBean;
import com.drarodor.cloud2.activity.bean.MedicinalRemindBean;
import com.drarodor.cloud2.activity.helper.AreaManager;
import com.drarodor.cloud2.activity.multiregion.AreaHomepageActivity;
import com.drarodor.cloud2.activity.multiregion.JyzdAreaHomeActivity;
import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.adapter.BannerPagerAdapter;
import com.drarodor.cloud2.common.ActivityCollector;
import com.drarodor.cloud2.common.AreaUtils;
import com.drarodor.cloud2.common.ConfirmDialog;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.ImageLoader;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.config.AppConfig;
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

public class HomepageActivityGrid extends BaseActivity implements View.OnClickListener {
	private TextView allCountText;
	private LinearLayout gridLayout1, gridLayout2, gridLayout3, gridLayout4,
			gridLayout5, gridLayout6, gridLayout7, gridLayout8, gridLayout9,
			pdjhLayout, wdghLayout, wdbgLayout;
	private TextView itemName1;
	private TextView itemName2, itemName3, itemName4, itemName5, itemName6,
			itemName7, itemName8, itemName9;
	private TextView itemType1;
	private TextView itemType2, itemType3, itemType4, itemType5, itemType6,
			itemType7, itemType8, itemType9;
	private TextView itemUrl1;
	private TextView itemUrl2, itemUrl3, itemUrl4, itemUrl5, itemUrl6,
			itemUrl7, itemUrl8, itemUrl9;
	private TextView itemTitle1;
	private TextView itemTitle2, itemTitle3, itemTitle4, itemTitle5,
			itemTitle6, itemTitle7, itemTitle8, itemTitle9;
	private TextView itemText1, itemText2, itemText3, itemText4, itemText5,
			itemText6, itemText7, itemText8, itemText9;
	private ImageView itemImage1, itemImage2, itemImage3, itemImage4,
			itemImage5, itemImage6, itemImage7, itemImage8, itemImage9;
	private ImageView unOpenImage1, unOpenImage2, unOpenImage3, unOpenImage4,
			unOpenImage5, unOpenImage6, unOpenImage7, unOpenImage8,
			unOpenImage9;
	private ImageView gridImage;
	private Button backButton;
	private TextView titleText;
	String text;

	final LoadingDialogHelper progressHelper = new LoadingDialogHelper();
	static final LoadingDialogHelper sharedHelper = new LoadingDialogHelper();
	List<FeedbackRemindBean> feedbackRemindList;
	List<MedicinalRemindBean> medicinalRemindList;
	String hospitalInfoFile;
	protected HttpRequester requester = new HttpRequester();

	List<AreaBean> itemList;
	AreaManager menuHelper;
	private LinearLayout dotsLayout;
	private final Handler mainHandler = new Handler();

	// big banner
	ViewPager bannerPager;
	int bannerPosition = 0;
	private List<ImageView> bannerViews;
	protected BannerPagerAdapter bannerAdapter;
	protected ArrayList<BannerBean> bannerItems = new ArrayList<BannerBean>();
	// dots
	private List<View> indicatorViews;
	private ScheduledExecutorService bannerScheduler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.homepage_grid_normal);

		this.bindViews();
		bindTopLayouts();
		this.initData();
	}

	private boolean hasGridItems() {
		return itemList != null && itemList.size() > 0;
	}

	private void bindViews() {
		gridImage = (ImageView) findViewById(R.id.grid_image);
		titleText = (TextView) findViewById(R.id.tv_titlebar);
		backButton = (Button) findViewById(R.id.iv_backtitle);
		allCountText = (TextView) findViewById(R.id.all_count);
		if (AppConfig.isMultiRegion()) {
			this.setViewVisiableBySynchronization(backButton);
			backButton.setOnClickListener(this);
		} else {
			this.setViewGoneBySynchronization(backButton);
		}

		dotsLayout = (LinearLayout) this.findViewById(R.id.dots_layout);

		bannerViews = new ArrayList<ImageView>();
		moreButton = (Button) this.findViewById(R.id.btn_more);
		moreButton.setOnClickListener(this);

		pdjhLayout = (LinearLayout) findViewById(R.id.layout_pdjh);
		wdbgLayout = (LinearLayout) findViewById(R.id.layout_wdbg);
		wdghLayout = (LinearLayout) findViewById(R.id.layout_wdgh);
		if (AppConfig.isSingleHospital()) {
			this.setViewGoneBySynchronization(pdjhLayout);
		} else {
			this.setViewVisiableBySynchronization(pdjhLayout);
			this.setupGridItem(R.id.lay_pdjh);

			pdjhLayout.setOnClickListener(this);
		}

		this.setupGridItem(R.id.lay_wdgh);
		this.setupGridItem(R.id.lay_wdbg);

		wdghLayout.setOnClickListener(this);
		wdbgLayout.setOnClickListener(this);

		itemImage1 = (ImageView) findViewById(R.id.homepage_item_img1);
		itemImage2 = (ImageView) findViewById(R.id.homepage_item_img2);
		itemImage3 = (ImageView) findViewById(R.id.homepage_item_img3);
		itemImage4 = (ImageView) findViewById(R.id.homepage_item_img4);
		itemImage5 = (ImageView) findViewById(R.id.homepage_item_img5);
		itemImage6 = (ImageView) findViewById(R.id.homepage_item_img6);
		itemImage7 = (ImageView) findViewById(R.id.homepage_item_img7);
		itemImage8 = (ImageView) findViewById(R.id.homepage_item_img8);
		itemImage9 = (ImageView) findViewById(R.id.homepage_item_img9);
		// text
		itemText1 = (TextView) findViewById(R.id.homepage_item_text1);
		itemText2 = (TextView) findViewById(R.id.homepage_item_text2);
		itemText3 = (TextView) findViewById(R.id.homepage_item_text3);
		itemText4 = (TextView) findViewById(R.id.homepage_item_text4);
		itemText5 = (TextView) findViewById(R.id.homepage_item_text5);
		itemText6 = (TextView) findViewById(R.id.homepage_item_text6);
		itemText7 = (TextView) findViewById(R.id.homepage_item_text7);
		itemText8 = (TextView) findViewById(R.id.homepage_item_text8);
		itemText9 = (TextView) findViewById(R.id.homepage_item_text9);

		// 每个网格布局
		gridLayout1 = (LinearLayout) findViewById(R.id.lay_1);
		gridLayout2 = (LinearLayout) findViewById(R.id.lay_2);
		gridLayout3 = (LinearLayout) findViewById(R.id.lay_3);
		gridLayout4 = (LinearLayout) findViewById(R.id.lay_4);
		gridLayout5 = (LinearLayout) findViewById(R.id.lay_5);
		gridLayout6 = (LinearLayout) findViewById(R.id.lay_6);
		gridLayout7 = (LinearLayout) findViewById(R.id.lay_7);
		gridLayout8 = (LinearLayout) findViewById(R.id.lay_8);
		gridLayout9 = (LinearLayout) findViewById(R.id.lay_9);

		itemName2 = (TextView) findViewById(R.id.txt2);
		itemName3 = (TextView) findViewById(R.id.txt3);
		itemName4 = (TextView) findViewById(R.id.txt4);
		itemName5 = (TextView) findViewById(R.id.txt5);
		itemName6 = (TextView) findViewById(R.id.txt6);
		itemName7 = (TextView) findViewById(R.id.txt7);
		itemName8 = (TextView) findViewById(R.id.txt8);
		itemName9 = (TextView) findViewById(R.id.txt9);

		itemName1 = (TextView) findViewById(R.id.txt1);

		itemType2 = (TextView) findViewById(R.id.txt2_type);
		itemType3 = (TextView) findViewById(R.id.txt3_type);
		itemType4 = (TextView) findViewById(R.id.txt4_type);
		itemType5 = (TextView) findViewById(R.id.txt5_type);
		itemType6 = (TextView) findViewById(R.id.txt6_type);
		itemType7 = (TextView) findViewById(R.id.txt7_type);
		itemType8 = (TextView) findViewById(R.id.txt8_type);
		itemType9 = (TextView) findViewById(R.id.txt9_type);
		itemType1 = (TextView) findViewById(R.id.txt1_type);

		// 各项功能的链接
		itemUrl2 = (TextView) findViewById(R.id.txt2_url);
		itemUrl3 = (TextView) findViewById(R.id.txt3_url);
		itemUrl4 = (TextView) findViewById(R.id.txt4_url);
		itemUrl5 = (TextView) findViewById(R.id.txt5_url);
		itemUrl6 = (TextView) findViewById(R.id.txt6_url);
		itemUrl7 = (TextView) findViewById(R.id.txt7_url);
		itemUrl8 = (TextView) findViewById(R.id.txt8_url);
		itemUrl9 = (TextView) findViewById(R.id.txt9_url);
		itemUrl1 = (TextView) findViewById(R.id.txt1_url);

		// 各项功能title
		itemTitle2 = (TextView) findViewById(R.id.txt2_title);
		itemTitle3 = (TextView) findViewById(R.id.txt3_title);
		itemTitle4 = (TextView) findViewById(R.id.txt4_title);
		itemTitle5 = (TextView) findViewById(R.id.txt5_title);
		itemTitle6 = (TextView) findViewById(R.id.txt6_title);
		itemTitle7 = (TextView) findViewById(R.id.txt7_title);
		itemTitle8 = (TextView) findViewById(R.id.txt8_title);
		itemTitle9 = (TextView) findViewById(R.id.txt9_title);
		itemTitle1 = (TextView) findViewById(R.id.txt1_title);

		// 功能未开放的提示
		unOpenImage1 = (ImageView) findViewById(R.id.unOpenImg);
		unOpenImage2 = (ImageView) findViewById(R.id.unOpenImg2);
		unOpenImage3 = (ImageView) findViewById(R.id.unOpenImg3);
		unOpenImage4 = (ImageView) findViewById(R.id.unOpenImg4);
		unOpenImage5 = (ImageView) findViewById(R.id.unOpenImg5);
		unOpenImage6 = (ImageView) findViewById(R.id.unOpenImg6);
		unOpenImage7 = (ImageView) findViewById(R.id.unOpenImg7);
		unOpenImage8 = (ImageView) findViewById(R.id.unOpenImg8);
		unOpenImage9 = (ImageView) findViewById(R.id.unOpenImg9);
	}

	private void bindTopLayouts() {
		LinearLayout linear0 = (LinearLayout) findViewById(R.id.linear0);
		RelativeLayout linear1 = (RelativeLayout) findViewById(R.id.linear1);
		LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
		LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);

		ImageView imageView0 = (ImageView) findViewById(R.id.imageView0);

		imageView0.setImageResource(R.drawable.smart_medical_clicked);

		linear3.setOnClickListener(this);
		linear1.setOnClickListener(this);
		linear2.setOnClickListener(this);
	}

	public void initData() {
		itemList = AreaUtils.getAreaList();
		menuHelper = new AreaManager();
	}

	@Override
	protected void onResume() {
		super.onResume();

		this.updateTitle();
		if (isLogin()) {
			loadPersonalInfo();
		} else {
			loadHomeData();// 请求首页数据，本次不请求地图数据
		}
		loadMessages();
		updateBadgeCount();
	}

	/** The patient's messages and medicine reminders (300107), whose unread ones the badge counts. */
	private void loadMessages() {
		if (!isLogin()) {
			feedbackRemindList = null;
			medicinalRemindList = null;
		} else if (NetworkUtils.isNetworkAvailable(this)) {
			try {
				JSONObject postData = new JSONObject().put("psnId", AppPreferences.getString("psnId", ""));
				httpClient.request("300107", postData.toString(), AppPreferences.getString("token", ""),
						new MessageCountCallback(), 0);
			} catch (JSONException e) {
				LogUtils.warn("" + e.getMessage());
			}
		}
	}

	private class MessageCountCallback implements HttpClient.ResponseCallback {
		@Override
		public void onResponse(String response, int tag) {
			JSONObject json = JsonUtils.parseObject(response);
			if ("0".equals(JsonUtils.getString(json, "code"))) {
				JSONObject data = JsonUtils.getJSONObject(json, "data");
				JSONArray messages = JsonUtils.getJSONArray(data, "list");
				JSONArray reminds = JsonUtils.getJSONArray(data, "remindList");
				feedbackRemindList = new ArrayList<FeedbackRemindBean>();
				medicinalRemindList = new ArrayList<MedicinalRemindBean>();
				for (int i = 0; messages != null && i < messages.length(); i++) {
					feedbackRemindList.add(new FeedbackRemindBean(JsonUtils.getJSONObject(messages, i)));
				}
				for (int i = 0; reminds != null && i < reminds.length(); i++) {
					medicinalRemindList.add(new MedicinalRemindBean(JsonUtils.getJSONObject(reminds, i)));
				}
				updateBadgeCount();
			}
		}
	}

	private void updateBadgeCount() {
		int allCount = 0;
		if (feedbackRemindList != null && feedbackRemindList.size() > 0) {
			int count = 0;
			for (FeedbackRemindBean fbRemindBean : feedbackRemindList) {

				count = fbRemindBean.getStatus().equals("0") ? count + 1 : count;
			}
			allCount += count;
		}
		if (medicinalRemindList != null && medicinalRemindList.size() > 0) {

			for (MedicinalRemindBean remindBean : medicinalRemindList) {
				allCount = remindBean.getStatus() == 0 ? allCount + 1 : allCount;
			}
		}
		if (0 == allCount) {
			setViewGoneBySynchronization(allCountText);
		} else {
			setViewVisiableBySynchronization(allCountText);

			allCountText.setText(allCount + "");
		}
	}

	/**
	 * 加载大图banner
	 */
	public void loadBanners(JSONObject jsonObject) {

		// clear and reload
		if (bannerItems != null && bannerItems.size() > 0) {
			bannerItems.clear();
		}
		// load banners
		if (null != jsonObject) {
			if (bannerScheduler != null) {
				bannerScheduler.shutdown();
			}
			bannerViews.clear();

			this.indicatorViews = new ArrayList<View>();
			this.dotsLayout.removeAllViews();

			final JSONArray bannerArray = JsonUtils.getJSONArray(jsonObject, "list");
			if (bannerArray != null && bannerArray.length() > 0) {
				final int count = bannerArray.length();
				for (int i = 0; i < count; i++) {
					JSONObject bannerJsonObject = JsonUtils.getJSONObject(bannerArray, i);
					BannerBean bannerBean = new BannerBean();
					bannerBean.setImageUrl(JsonUtils.getString(bannerJsonObject, "attachmentPath")); // 图片链接
					bannerBean.setLink(JsonUtils.getString(bannerJsonObject, "href")); // 跳转链接
					bannerBean.setTitle(JsonUtils.getString(bannerJsonObject, "title")); // 标题
					bannerItems.add(bannerBean);
				}
				if (bannerItems != null && bannerItems.size() > 0) {

					int j = 0;
					for (BannerBean bean : bannerItems) {
						j++;
						// convert imageView of banner
						ImageView imageView = new ImageView(this);
						ImageLoader.load(imageView, bean.getImageUrl(), AppStorage.getDownloadDir(),
								R.drawable.index_default);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						// link
						if (StringUtils.isNotEmpty(bean.getLink())) {
							imageView.setOnClickListener(new HomepageBannerClickListener(this, bean));
						}
						bannerViews.add(imageView);

						// 加载所有点
						View dotView = new View(this);
						if (j == 1) {
							dotView.setBackgroundResource(R.drawable.page_indicator_focused);
						} else {
							dotView.setBackgroundResource(R.drawable.page_indicator);
						}
						dotView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
						View view = new View(this);
						view.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
						dotsLayout.addView(dotView);
						dotsLayout.addView(view);
						this.indicatorViews.add(dotView);
					}

					/**
					 * init viewpager
					 * */
					bannerAdapter = new BannerPagerAdapter(bannerItems, bannerViews);
					bannerPager = (ViewPager) findViewById(R.id.vp);
					bannerPager.setAdapter(bannerAdapter);

					// 设置监听
					bannerPager.setOnPageChangeListener(new BannerPageListener());

					this.bannerScheduler = Executors.newSingleThreadScheduledExecutor();
					// 每隔3秒自动轮询
					this.bannerScheduler.scheduleAtFixedRate(new BannerAutoScrollTask(), 1, 3, TimeUnit.SECONDS);
				}
			}
		}

	}

	/**
	 * 轮循器banner
	 */
	private class BannerPageListener implements ViewPager.OnPageChangeListener {
		private int currentPosition = 0;

		@Override
		public void onPageSelected(int position) {
			// under the lock that BannerAutoScrollTask advances the index with, on its own thread
			synchronized (bannerPager) {
				bannerPosition = position;
			}

			indicatorViews.get(currentPosition).setBackgroundResource(R.drawable.page_indicator);
			indicatorViews.get(position).setBackgroundResource(R.drawable.page_indicator_focused);
			currentPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	}

	private class BannerAutoScrollTask implements Runnable {

		@Override
		public void run() {
			// navigate banners
			synchronized (bannerPager) {
				bannerPosition = (bannerPosition + 1) % bannerViews.size();
				scrollHandler.obtainMessage().sendToTarget();
			}
		}

	}

	private Handler scrollHandler = new HomepageHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.clear();
		super.onDestroy();
	}

	final void bindGridItems() {

		// 设置第一个gridView
		AreaBean bean = itemList.get(0);
		String name1 = bean.getName();// 跳哪个页面

		itemName1.setText(name1);

		String type1 = bean.getType();

		itemType1.setText(type1);
		String url1, title1;

		title1 = bean.getTitle();
		url1 = bean.getUrl();
		itemUrl1.setText(url1);
		itemTitle1.setText(title1);

		itemText1.setText(title1);
		if (bean.getIconType().equals("2")) {
			String iconurl = bean.getIconUrl();
			ImageLoader.load(itemImage1, iconurl, AppStorage.getDownloadDir(), 0);
		} else {
			setGridIcon(name1, itemImage1);
		}

		if (bean.getOpenFlag().equals("0")) {
			gridLayout1.setOnClickListener(this);
		} else {
			setViewVisiableBySynchronization(unOpenImage1);
		}

		bean = itemList.get(1);

		String name2, title2;
		title2 = bean.getTitle();

		name2 = bean.getName();// 跳哪个页面
		// 设置名字
		itemName2.setText(name2);
		String type2 = bean.getType();

		itemType2.setText(type2);
		String url2;
		url2 = bean.getUrl(); // 设置Url
		itemUrl2.setText(url2);

		itemTitle2.setText(title2);
		itemText2.setText(title2);
		if (bean.getIconType().equals("2")) {
			String iconurl = bean.getIconUrl();
			ImageLoader.load(itemImage2, iconurl, AppStorage.getDownloadDir(), 0);
		} else {
			setGridIcon(name2, itemImage2);
		}

		if (bean.getOpenFlag().equals("0")) {
			gridLayout2.setOnClickListener(this);
		} else {
			setViewVisiableBySynchronization(unOpenImage2);
		}

		bean = itemList.get(2);
		String name3, title3, url3;
		title3 = bean.getTitle();
		name3 = bean.getName();// 跳哪个页面
		// 设置名字
		itemName3.setText(name3);
		String type3 = bean.getType();

		itemType3.setText(type3);
		url3 = bean.getUrl();
		// 设置Url
		itemUrl3.setText(url3);

		itemTitle3.setText(title3);
		itemText3.setText(title3);
		if (bean.getIconType().equals("2")) {
			String iconurl = bean.getIconUrl();
			ImageLoader.load(itemImage3, iconurl, AppStorage.getDownloadDir(), 0);
		} else {
			setGridIcon(name3, itemImage3);
		}

		if (bean.getOpenFlag().equals("0")) {
			gridLayout3.setOnClickListener(this);
		} else {
			setViewVisiableBySynchronization(unOpenImage3);
		}

		bean = itemList.get(3);
		String name4, title4, url4;
		title4 = bean.getTitle();
		name4 = bean.getName();// 跳哪个页面
		// 设置名字
		itemName4.setText(name4);
		String type4 = bean.getType();

		itemType4.setText(type4);
		url4 = bean.getUrl();
		// 设置Url
		itemUrl4.setText(url4);

		itemTitle4.setText(title4);
		itemText4.setText(title4);
		if (bean.getIconType().equals("2")) {
			String iconurl = bean.getIconUrl();
			ImageLoader.load(itemImage4, iconurl, AppStorage.getDownloadDir(), 0);
		} else {
			setGridIcon(name4, itemImage4);
		}

		if (bean.getOpenFlag().equals("0")) {
			gridLayout4.setOnClickListener(this);
		} else {

			setViewVisiableBySynchronization(unOpenImage4);
		}

		bean = itemList.get(4);
		String name5, title5, url5;
		title5 = bean.getTitle();
		name5 = bean.getName();// 跳哪个页面
		// 设置名字
		itemName5.setText(name5);
		String type5 = bean.getType();

		itemType5.setText(type5);
		url5 = bean.getUrl();
		// 设置Url
		itemUrl5.setText(url5);

		itemTitle5.setText(title5);
		itemText5.setText(title5);
		if (bean.getIconType().equals("2")) {
			String iconurl = bean.getIconUrl();
			ImageLoader.load(itemImage5, iconurl, AppStorage.getDownloadDir(), 0);
		} else {
			setGridIcon(name5, itemImage5);
		}

		if (bean.getOpenFlag().equals("0")) {
			gridLayout5.setOnClickListener(this);
		} else {
			setViewVisiableBySynchronization(unOpenImage5);
		}

		bean = itemList.get(5);
		String name6, title6, url6;
		title6 = bean.getTitle();
		name6 = bean.getName();// 跳哪个页面
		String type6 = bean.getType();

		itemType6.setText(type6);
		url6 = bean.getUrl();
		// 设置Url
		itemUrl6.setText(url6);

		itemTitle6.setText(title6);
		if (StringUtils.isNotEmpty(title6)) {
			itemText6.setText(title6);
		} else {

			itemText6.setText("");
		}
		if (StringUtils.isNotEmpty(name6)) {
			itemName6.setText(name6);
		} else {

			itemName6.setText("");
		}

		if (StringUtils.isNotEmpty(bean.getIconType()) && bean.getIconType().equals("2")) {
			String iconurl = bean.getIconUrl();
			ImageLoader.load(itemImage6, iconurl, AppStorage.getDownloadDir(), 0);
		} else {
			if (StringUtils.isNotEmpty(name6)) {
				setGridIcon(name6, itemImage6);
			}
		}

		if (bean.getOpenFlag().equals("0")) {
			gridLayout6.setOnClickListener(this);
		} else {
			setViewVisiableBySynchronization(unOpenImage6);
		}

		bean = itemList.get(6);
		String name7, title7, url7;
		title7 = bean.getTitle();
		name7 = bean.getName();// 跳哪个页面
		String type7 = bean.getType();

		itemType7.setText(type7);
		url7 = bean.getUrl();
		// 设置Url
		itemUrl7.setText(url7);

		itemTitle7.setText(title7);
		if (StringUtils.isNotEmpty(title7)) {
			itemText7.setText(title7);
		} else {

			itemText7.setText("");
		}
		if (StringUtils.isNotEmpty(name7)) {
			itemName7.setText(name7);
		} else {

			itemName7.setText("");
		}

		if (StringUtils.isNotEmpty(bean.getIconType()) && bean.getIconType().equals("2")) {
			String iconurl = bean.getIconUrl();
			ImageLoader.load(itemImage7, iconurl, AppStorage.getDownloadDir(), 0);
		} else {
			if (StringUtils.isNotEmpty(name7)) {
				setGridIcon(name7, itemImage7);

			}
		}

		if (bean.getOpenFlag().equals("0")) {
			gridLayout7.setOnClickListener(this);
		} else {
			setViewVisiableBySynchronization(unOpenImage7);
		}

		bean = itemList.get(7);
		String name8, title8, url8;
		title8 = bean.getTitle();
		name8 = bean.getName();// 跳哪个页面
		String type8 = bean.getType();

		itemType8.setText(type8);
		url8 = bean.getUrl();
		// 设置Url
		itemUrl8.setText(url8);

		itemTitle8.setText(title8);
		if (StringUtils.isNotEmpty(title8)) {
			itemText8.setText(title8);
		} else {

			itemText8.setText("");
		}
		if (StringUtils.isNotEmpty(name8)) {
			itemName8.setText(name8);
		} else {

			itemName8.setText("");
		}
		if (StringUtils.isNotEmpty(bean.getIconType()) && bean.getIconType().equals("2")) {
			String iconurl = bean.getIconUrl();
			ImageLoader.load(itemImage8, iconurl, AppStorage.getDownloadDir(), 0);
		} else {
			if (StringUtils.isNotEmpty(name8)) {
				setGridIcon(name8, itemImage8);

			}
		}

		if (bean.getOpenFlag().equals("0")) {
			gridLayout8.setOnClickListener(this);
		} else {
			setViewVisiableBySynchronization(unOpenImage8);
		}

		// 第九个网格布局的处理
		if (itemList.size() == 9) {

			bean = itemList.get(8);
			String name9, title9, url9;

			name9 = bean.getName();// 跳哪个页面
			title9 = bean.getTitle();
			String type9 = bean.getType();

			itemType9.setText(type9);
			url9 = bean.getUrl();
			// 设置Url
			itemUrl9.setText(url9);

			itemTitle9.setText(title9);
			if (StringUtils.isNotEmpty(title9)) {
				itemText9.setText(title9);
			} else {

				itemText9.setText("");
			}
			if (StringUtils.isNotEmpty(name9)) {
				itemName9.setText(name9);
			} else {

				itemName9.setText("");
			}
			if (StringUtils.isNotEmpty(bean.getIconType()) && bean.getIconType().equals("2")) {
				String iconurl = bean.getIconUrl();
				String tt = bean.getTitle();
				ImageLoader.load(itemImage9, iconurl, AppStorage.getDownloadDir(), 0);

				itemText9.setText(tt);// 文字展示
			} else {
				if (StringUtils.isNotEmpty(name9)) {
					setGridIcon(name9, itemImage9);
				}
			}

			if (bean.getOpenFlag().equals("0")) {
				gridLayout9.setOnClickListener(this);
			} else {
				setViewVisiableBySynchronization(unOpenImage9);
			}
		} else if (itemList.size() > 9) {
			// 更多的按钮的处理
			itemName9.setText("33");
			itemType9.setText("1");
			itemImage9.setBackgroundResource(R.drawable.grid_gdfw);
			itemText9.setText(getString(R.string.gdfw_text));
			gridLayout9.setOnClickListener(this);
		}

	}

	/**
	 * 根据功能编号设置网格图标
	 */
	private void setGridIcon(String code, ImageView tmpImage) {

		if (code.equals("ANDROIDXT001")) {
			tmpImage.setBackgroundResource(R.drawable.grid_sjgh);
		} else if (code.equals("ANDROIDXT002")) {

			tmpImage.setBackgroundResource(R.drawable.grid_znfz);
		} else if (code.equals("ANDROIDXT003")) {

			tmpImage.setBackgroundResource(R.drawable.grid_yyzn);
		} else if (code.equals("ANDROIDXT004")) {

			tmpImage.setBackgroundResource(R.drawable.grid_yyzx);
		}

		else if (code.equals("ANDROIDXT018")) {

			tmpImage.setBackgroundResource(R.drawable.grid_xwzx);
		} else if (code.equals("ANDROIDXT005")) {

			tmpImage.setBackgroundResource(R.drawable.grid_zjjs);
		} else if (code.equals("ANDROIDXT006")) {

			tmpImage.setBackgroundResource(R.drawable.grid_rjss);
		} else if (code.equals("ANDROIDXT007")) {

			tmpImage.setBackgroundResource(R.drawable.grid_zyxx);
		} else if (code.equals("33")) {

			tmpImage.setBackgroundResource(R.drawable.grid_gdfw);
		} else if (code.equals("ANDROIDXT008")) {

			tmpImage.setBackgroundResource(R.drawable.grid_jyfw);
		} else if (code.equals("ANDROIDXT009")) {

			tmpImage.setBackgroundResource(R.drawable.grid_zjjs_doc);
		} else if (code.equals("ANDROIDXT010")) {

			tmpImage.setBackgroundResource(R.drawable.grid_mzbd);
		} else if (code.equals("ANDROIDXT011")) {

			tmpImage.setBackgroundResource(R.drawable.grid_ckgl);
		} else if (code.equals("ANDROIDXT012")) {

			tmpImage.setBackgroundResource(R.drawable.grid_wdjh);// 我的叫号
		} else if (code.equals("ANDROIDXT013")) {

			tmpImage.setBackgroundResource(R.drawable.grid_jqgh);
		} else if (code.equals("ANDROIDXT014")) {

			tmpImage.setBackgroundResource(R.drawable.grid_jcjy);
		} else if (code.equals("ANDROIDXT017")) {

			tmpImage.setBackgroundResource(R.drawable.grid_yzztc);
		} else if (code.equals("ANDROIDXT021")) {

			tmpImage.setBackgroundResource(R.drawable.grid_ksys);
		} else if (code.equals("ANDROIDXT020")) {

			tmpImage.setBackgroundResource(R.drawable.grid_tjtc);
		} else if (code.equals("ANDROIDXT026")) {

			tmpImage.setBackgroundResource(R.drawable.grid_zyqd);// 住院清单
		}

	}

	private void setupGridItem(int id) {
		LinearLayout item = (LinearLayout) findViewById(id);
		ImageView img = (ImageView) item.findViewById(R.id.homepage_item_img);
		TextView txt = (TextView) item.findViewById(R.id.homepage_item_text);
		int imgId = R.drawable.grid_default;
		int txtId = R.string.sjgh_text;
		if (id == R.id.lay_wdgh) {
			imgId = R.drawable.grid_bottom_wdgh;
			txtId = R.string.wdgh_text;
		} else if (id == R.id.lay_wdbg) {
			imgId = R.drawable.grid_bottom_wdbg;
			txtId = R.string.wdbg_text;

			String ifShowExaming = AppPreferences.getHospitalString("IF_SHOW_EXAMING",
					AppPreferences.getString("", ""), "");

			if (StringUtils.isNotEmpty(ifShowExaming)) {
				if (ifShowExaming.equals(ReportConfigFlags.ReportVisibility.HIDE.getValue())) {

					txtId = R.string.actionbar_title_lab_report;
				}
			}
		} else if (id == R.id.lay_pdjh) {
			imgId = R.drawable.grid_bottom_pdjh;
			txtId = R.string.pdjh_text;
		}
		img.setImageResource(imgId);
		txt.setText(txtId);
		item.setTag(id);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.iv_backtitle:
			openAreaHome();
			break;
		case R.id.linear1:
			openMessages();
			break;
		case R.id.linear2:
			openHealthManager();
			break;
		case R.id.linear3:
			openMyService();
			break;
		case R.id.lay_1:
			onGridItem1Click();
			break;
		case R.id.lay_2:

			onGridItem2Click();
			break;
		case R.id.lay_3:

			onGridItem3Click();
			break;
		case R.id.lay_4:

			onGridItem4Click();
			break;
		case R.id.lay_5:
			onGridItem5Click();
			break;
		case R.id.lay_6:
			onGridItem6Click();
			break;

		case R.id.lay_7:

			onGridItem7Click();
			break;
		case R.id.lay_8:

			onGridItem8Click();
			break;
		case R.id.lay_9:

			onGridItem9Click();
			break;
		case R.id.layout_wdgh:
			openRegister();// 打开我的挂号列表
			break;

		case R.id.layout_wdbg:
			CharSequence title = ((TextView) ((LinearLayout) findViewById(R.id.lay_wdbg)).findViewById(R.id.homepage_item_text))
					.getText();
			openReport(title.toString());

			break;
		case R.id.layout_pdjh:
			openCallNumber();
			break;
		}
	}

	/**
	 * 打开我的门诊挂号信息
	 * 
	 */

	public void openRegister() {
		if (isLogin()) {
			Intent myRegisterIntent = new Intent(this, MyRegisterSingleActivity.class);
			startActivity(myRegisterIntent);
		} else {
			new AlertDialogBuilder(this).builder().setMessage("")
					.setPositiveButton("", new HomepageRegisterLoginClickListener(this)).show();
		}
	}

	/** 打开报告页面 */
	private void openReport(String title) {


		if (isLogin()) {
			Intent reportIntent = new Intent(this, AreamReportActivity.class);
			reportIntent.putExtra("hospitalName", AppPreferences.getString("", ""));
			reportIntent.putExtra("title", title);
			startActivity(reportIntent);
		} else {
			new AlertDialogBuilder(this).builder().setMessage("")
					.setPositiveButton("", new HomepageTitledLoginClickListener(this, title)).show();
		}
	}

	/**
	 * 打开我的叫号
	 * 
	 */
	public void openCallNumber() {

		if (AppConfig.isSingleHospital() || AppConfig.isOtherHospitalMode()) {
			alertMyDialog("");
		} else {

			if (isLogin()) {// 如果已经登陆
				Intent callNumberIntent = new Intent(this, MyCallNumberActivity.class);
				startActivity(callNumberIntent);
			} else {
				new AlertDialogBuilder(this).builder().setMessage("")
						.setPositiveButton("", new HomepageCallNumberLoginClickListener(this)).show();
			}
		}
	}

	/**
	 * 切换到区域首页
	 */
	public void openAreaHome() {
		Intent intent = new Intent();
		if (AppConfig.isJyzdArea()) {
			intent.setClass(this, JyzdAreaHomeActivity.class);
		} else {
			intent.setClass(this, AreaHomepageActivity.class);
		}

		startActivity(intent);
		finish();
	}

	public void openMessages() {
		mainHandler.postDelayed(new HomepageMessageRunnable(this), CLICK_DELAY_MS);
	}

	public void openHealthManager() {
		mainHandler.postDelayed(new HomepageHealthManagerRunnable(this), CLICK_DELAY_MS);

	}

	public void openMyService() {
		mainHandler.postDelayed(new HomepageMyServiceRunnable(this), CLICK_DELAY_MS);
	}

	public void handleGridClick(String name, String type, String url, String modulename) {

		// 进行界面跳转时判定是否是常规的链接需要直接打开
		if (StringUtils.isNotEmpty(type) && type.equals("1")) {

			// -----------------分别进入原生功能
			if (name.equals("ANDROIDXT001")) {

				dismissDialog("");
				Intent sjghIntent = new Intent(this, YuyueNoticeActivity.class);
				startActivity(sjghIntent);

			} else if (name.equals("ANDROIDXT002")) {// 智能分诊

				dismissDialog("");

				Intent znfzIntent = new Intent(this, IntelligenceTriageActivity.class);
				String postUrl = AppConfig.getTriageUrl();
				znfzIntent.putExtra("url", postUrl);
				znfzIntent.putExtra("title", modulename);
				startActivity(znfzIntent);
			} else if (name.equals("ANDROIDXT003")) {// 就诊指南

				dismissDialog("");
				openGuide();
			} else if (name.equals("ANDROIDXT004")) {// 院内信息

				dismissDialog("");
				Intent yynxIntent = new Intent(this, HospitalInformationActivity.class);
				yynxIntent.putExtra("type", "20");
				yynxIntent.putExtra("title", "");

				startActivity(yynxIntent);

			} else if (name.equals("ANDROIDXT018")) {// 院内信息

				dismissDialog("");

				// 单区域的情况下加载的为原来的院内信息，多区域情况下加载的为新闻中心
				if (AppConfig.isSingleHospital()) {
					Intent yynxIntent = new Intent(this, HospitalInformationActivity.class);
					yynxIntent.putExtra("type", "20");
					yynxIntent.putExtra("title", "");

					startActivity(yynxIntent);
				} else {

					Intent yynxIntent = new Intent(this, FreeDiagnosisActivity.class);
					String newsUrl = AppPreferences.getHospitalString("NEWS_CENTER_URL",
							AppPreferences.getString("", ""), "");

					yynxIntent.putExtra("link_url", newsUrl);// 新闻中心
					yynxIntent.putExtra("link_title", modulename);// 原来的名称

					startActivity(yynxIntent);

				}

			} else if (name.equals("ANDROIDXT009")) {// 专家介绍
				dismissDialog("");
				Intent RcjsIntent = new Intent(this, DoctorIntroduceActivity.class);
				startActivity(RcjsIntent);
			} else if (name.equals("ANDROIDXT021")) {
				dismissDialog("");
				Intent RcjsIntent = new Intent(this, DoctorDepartmentActivity.class);
				startActivity(RcjsIntent);
			}

			else if (name.equals("ANDROIDXT005")) {

				if (isLogin()) {

					String clinicMode = AppPreferences.getHospitalString("CLINIC_MODE",
							AppPreferences.getString("", ""), "");

					String ifShowMedi = AppPreferences.getHospitalString("IF_MEDI_SHOW",
							AppPreferences.getString("", ""), "");
					Intent zyfyIntent = null;
					AppPreferences.putString("settlementHosId", AppPreferences.getString("hosId", ""));
					AppPreferences.putString("settlementHosName", AppPreferences.getString("hosName", ""));
					// tygh模式是否显示医保信息
					if (StringUtils.isNotEmpty(clinicMode)
							&& clinicMode.equals(ReportConfigFlags.ClinicMode.TY.getValue())) {

						if (StringUtils.isNotEmpty(ifShowMedi)
								&& ifShowMedi.equals(ReportConfigFlags.ShowFlag.SHOW.getValue())) {
							zyfyIntent = new Intent(this, ExamSettlementInputActivity.class);
						} else {
							zyfyIntent = new Intent(this, ExamSettlementRegisterTyActivity.class);
						}

					} else {// 默认模式 是否显示医保信息

						if (StringUtils.isNotEmpty(ifShowMedi)
								&& ifShowMedi.equals(ReportConfigFlags.ShowFlag.HIDE.getValue())
								|| (StringUtils.isEmpty(ifShowMedi) && AppConfig.isMultiRegion())) {
							zyfyIntent = new Intent(this, ExamSettlementListActivity.class);

						} else {
							zyfyIntent = new Intent(this, ExamSettlementInputActivity.class);

						}
					}

					startActivity(zyfyIntent);

				} else {

					new AlertDialogBuilder(this).builder().setMessage("")
							.setPositiveButton("", new HomepageSettlementLoginClickListener(this)).show();
				}

			} else if (name.equals("ANDROIDXT006")) {// 日间手术
				dismissDialog("");
				alertMyDialog("");
			} else if (name.equals("ANDROIDXT007")) {// 住院信息
				dismissDialog("");
				Intent zyListIntent = new Intent(this, HospitalizationInfoActivity.class);
				startActivity(zyListIntent);
			} else if (name.equals("ANDROIDXT011")) {
				Intent rzcxIntent = new Intent(this, GarageManagementActivity.class);
				startActivity(rzcxIntent);
			} else if (name.equals("ANDROIDXT020")) {// 体检套餐
				alertMyDialog("");
			} else if (name.equals("ANDROIDXT008")) {// 便民服务
				dismissDialog("");
				Intent bmfwIntent = new Intent(this, HospitalSericeActivity.class);
				startActivity(bmfwIntent);
			} else if (name.equals("33")) {// 更多

				if (itemList.size() == 9) {
					dismissDialog("");
					Intent bmfwIntent = new Intent(this, HospitalSericeActivity.class);
					startActivity(bmfwIntent);
				} else if (itemList.size() > 9) {
					Intent moreIntent = new Intent(this, MoreServiceActivity.class);
					startActivity(moreIntent);

				}
			}

			// 门诊报告
			else if (name.equals("ANDROIDXT010")) {
				dismissDialog("");

				if (isLogin()) {
					Intent clinicReportIntent = new Intent(this, ClinicReportActivity.class);
					startActivity(clinicReportIntent);
				} else {
					new AlertDialogBuilder(this).builder().setMessage("")
							.setPositiveButton("", new HomepageClinicReportLoginClickListener(this)).show();
				}
			} else if (name.equals("ANDROIDXT017")) {

				Intent yiyuanIntent = new Intent(this, FreeDiagnosisActivity.class);
				yiyuanIntent.putExtra("link_title", modulename);
				String trainUrl = AppPreferences.getHospitalString("CLINIC_TRAIN_URL",
						AppPreferences.getString("", ""), "");

				yiyuanIntent.putExtra("link_url", trainUrl);

				startActivity(yiyuanIntent);
			} else if (name.equals("ANDROIDXT011")) {
				dismissDialog("");

				Intent yiyuanIntent = new Intent(this, GarageManagementActivity.class);
				startActivity(yiyuanIntent);

			} else if (name.equals("ANDROIDXT012")) {// 我的叫号
				dismissDialog("");

				openCallNumber();

			} else if (name.equals("ANDROIDXT013")) {// 我的挂号
				dismissDialog("");
				openRegister();
			} else if (name.equals("ANDROIDXT014")) {// 我的报告

				dismissDialog("");

				openReport(modulename);
			} else if (name.equals("ANDROIDXT015")) {// 随访中心

				dismissDialog("");
				if (isLogin()) {// 如果已经登陆

					Intent visitCenterIntent = new Intent(this, VisitCenterActivity.class);
					startActivity(visitCenterIntent);

				} else {
					new AlertDialogBuilder(this).builder().setMessage("")
							.setPositiveButton("", new HomepageVisitCenterLoginClickListener(this)).show();
				}
			} else if (name.equals("ANDROIDXT020")) {// 体检套餐

				dismissDialog("");

				alertMyDialog("");
			} else if (name.equals("ANDROIDXT027")) {

				if (isLogin()) {
					loadTypeFlagInfo();
				} else {
					new AlertDialogBuilder(this).builder().setMessage("")
							.setPositiveButton("", new HomepageMedicinalRemindLoginClickListener(this)).show();
				}

			} else if (name.equals("ANDROIDXT026")) {// 住院清单

				if (isLogin()) {
					Intent hospitalListIntent = new Intent(this, HospitalizationBillActivity.class);
					startActivity(hospitalListIntent);

				} else {
					new AlertDialogBuilder(this).builder().setMessage("")
							.setPositiveButton("", new HomepageHospitalizationBillLoginClickListener(this)).show();
				}
			}

		} else {// 打开H5页面

			Intent intent = new Intent();
			if (name.equals("ANDROIDXT002")) {
				intent.setClass(this, IntelligenceTriageActivity.class);
				url = url + AppPreferences.getString("", "");
			} else {
				intent.setClass(this, CommenActivity.class);
			}

			intent.putExtra("url", url);
			intent.putExtra("title", modulename);

			startActivity(intent);
		}
	}

	private void openGuide() {
		startActivity(AppConfig.isTyMode() ? new Intent(this, HospitalGuideTyActivity.class) : new Intent(this,
				HospitalGuideActivity.class));

	}

	public void onGridItem1Click() {
		if (!hasGridItems()) {
			return;
		}
		String name = itemName1.getText().toString();// 功能编号
		String type = itemType1.getText().toString();
		String url = itemUrl1.getText().toString();// 跳转的链接
		String modulename = itemTitle1.getText().toString();// 功能的名称
		if (StringUtils.isNotEmpty(name)) {
			handleGridClick(name, type, url, modulename);
		}
	}

	public void onGridItem2Click() {
		if (!hasGridItems()) {
			return;
		}
		String name = itemName2.getText().toString();// 功能编号
		String type = itemType2.getText().toString();
		String url = itemUrl2.getText().toString();// 跳转的链接
		String modulename = itemTitle2.getText().toString();// 功能的名称
		if (StringUtils.isNotEmpty(name)) {
			handleGridClick(name, type, url, modulename);
		}
	}

	public void onGridItem3Click() {
		if (!hasGridItems()) {
			return;
		}
		String name = itemName3.getText().toString();// 功能编号
		String type = itemType3.getText().toString();
		String url = itemUrl3.getText().toString();// 跳转的链接
		String modulename = itemTitle3.getText().toString();// 功能的名称
		if (StringUtils.isNotEmpty(name)) {
			handleGridClick(name, type, url, modulename);
		}
	}

	public void onGridItem4Click() {
		if (!hasGridItems()) {
			return;
		}
		String name = itemName4.getText().toString();// 功能编号
		String type = itemType4.getText().toString();
		String url = itemUrl4.getText().toString();// 跳转的链接
		String modulename = itemTitle4.getText().toString();// 功能的名称
		if (StringUtils.isNotEmpty(name)) {
			handleGridClick(name, type, url, modulename);
		}
	}

	private void onGridItem5Click() {
		if (!hasGridItems()) {
			return;
		}
		String name = itemName5.getText().toString();// 功能编号
		String type = itemType5.getText().toString();
		String url = itemUrl5.getText().toString();// 跳转的链接
		String modulename = itemTitle5.getText().toString();// 功能的名称
		if (StringUtils.isNotEmpty(name)) {
			handleGridClick(name, type, url, modulename);
		}
	}

	private void onGridItem6Click() {
		if (!hasGridItems()) {

			return;
		}
		String name = itemName6.getText().toString();// 功能编号
		String type = itemType6.getText().toString();
		String url = itemUrl6.getText().toString();// 跳转的链接
		String modulename = itemTitle6.getText().toString();// 功能的名称
		if (StringUtils.isNotEmpty(name)) {
			handleGridClick(name, type, url, modulename);
		}
	}

	public void onGridItem7Click() {
		if (!hasGridItems()) {
			return;
		}
		String name = itemName7.getText().toString();// 功能编号
		String type = itemType7.getText().toString();
		String url = itemUrl7.getText().toString();// 跳转的链接
		String modulename = itemTitle7.getText().toString();// 功能的名称
		if (StringUtils.isNotEmpty(name)) {
			handleGridClick(name, type, url, modulename);
		}

	}

	private void onGridItem8Click() {
		if (!hasGridItems()) {
			return;
		}
		String name = itemName8.getText().toString();// 功能编号
		String type = itemType8.getText().toString();
		String url = itemUrl8.getText().toString();// 跳转的链接
		String modulename = itemTitle8.getText().toString();// 功能的名称
		if (StringUtils.isNotEmpty(name)) {
			handleGridClick(name, type, url, modulename);
		}
	}

	public void onGridItem9Click() {
		if (!hasGridItems()) {
			return;
		}
		String name = itemName9.getText().toString();// 功能编号
		String type = itemType9.getText().toString();
		String url = itemUrl9.getText().toString();// 跳转的链接
		String modulename = itemTitle9.getText().toString();// 功能的名称
		if (StringUtils.isNotEmpty(name)) {
			handleGridClick(name, type, url, modulename);
		}
	}

	final void loadHomeData() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
		} else {
			JSONObject postData = new JSONObject();

			try {
				postData.put("mode", 2);
				postData.put("", AppPreferences.getString("", ""));
				progressHelper.show(this, "", loadCallback);
				this.httpClient.request("", postData.toString(), AppPreferences.getString("", null),
						requestCallback, REQUEST_HOME_DATA);// 请求首页数据
			} catch (Exception e) {
				LogUtils.error(e.getMessage());
			}
		}
	}

	final void loadMapInfo() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
		} else {
			AppPreferences.putLong("modifyTime", System.currentTimeMillis());
			JSONObject postData = new JSONObject();

			try {
				postData.put("", AppPreferences.getString("", ""));
				postData.put("mapType", "1");
				postData.put("", AppPreferences.getString("", ""));
				progressHelper.show(this, "", loadCallback);
				this.httpClient.request("", postData.toString(), AppPreferences.getString("", null),
						requestCallback, REQUEST_MAP_DATA);

			} catch (Exception e) {
				LogUtils.error(e.getMessage());
			}
		}
	}

	private static final int REQUEST_HOME_DATA = 1;// 向服务器获取首页数据
	private static final int REQUEST_USER_DATA = 2;// 向服务器获取当前登录用户信息
	private static final int REQUEST_TYPE_DATA = 3;
	private static final int REQUEST_MAP_DATA = 5;// 向服务器获取地图信息
	private static final long CLICK_DELAY_MS = 200;
	private static final int REQUEST_LOGIN_RESULT = 1;

	private final LoadingDialogHelper.RefreshCallback loadCallback = new HomepageRefreshCallback(this);

	private final HttpClient.ResponseCallback requestCallback = new HomepageDataCallback(this);

	private void loadPersonalInfo() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(getString(R.string.no_network));
		} else {
			final JSONObject postData = new JSONObject();
			try {
				postData.put("", AppPreferences.getString("", ""));
				httpClient.request("", postData.toString(), AppPreferences.getString("", ""),
						requestCallback, REQUEST_USER_DATA);
			} catch (JSONException e) {
				LogUtils.warn("" + e.getMessage());
			}
		}
	}

	private void loadTypeFlagInfo() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(getString(R.string.no_network));
		} else {
			try {
				final JSONObject postData = new JSONObject();
				postData.put("", AppPreferences.getString("", ""));
				postData.put("", AppPreferences.getString("", ""));
				postData.put("typeFlag", "2");
				httpClient.request("", postData.toString(), AppPreferences.getString("", ""),
						requestCallback, REQUEST_TYPE_DATA);
			} catch (JSONException e) {

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LOGIN_RESULT && resultCode == Activity.RESULT_OK) {
			loadHomeData();
		} else if (requestCode == REQUEST_LOGIN_RESULT && resultCode == Activity.RESULT_CANCELED) {
			String accountNumber = data.getStringExtra("accountNumber");
			AppPreferences.putString("0000", "1012");
			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.putExtra("accountNumber", accountNumber);
			startActivity(loginIntent);
		}
	}

	/**
	 * 物理 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean b = false;

		if (AppConfig.isMultiRegion() && keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			if (AppConfig.isJyzdArea()) {
				intent.setClass(this, JyzdAreaHomeActivity.class);
			} else {
				intent.setClass(this, AreaHomepageActivity.class);
			}

			startActivity(intent);
			finish();
		} else {

			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				this.requester.cancelAll();

				ConfirmDialog.show(this, "", "你确定要退出应用吗?", "", "",
						this.confirmListener, this.cancelListener);
				b = true;

			} else

			{
				b = super.onKeyDown(keyCode, event);
			}

		}
		return b;
	}

	private final View.OnClickListener cancelListener = new HomepageLogoutClickListener(
			this);

	private final View.OnClickListener confirmListener = new HomepageEmptyClickListener(
			this);

	@Override
	public void onStop() {
		if (bannerScheduler != null) {
			bannerScheduler.shutdown();
		}
		super.onStop();
	}

	final void updateTitle() {

		if (AppConfig.isMultiRegion()) {

			this.titleText.setText(AppPreferences.getString("", ""));
		} else {
			this.titleText.setText(AppPreferences.getString("", ""));
		}
	}

}
