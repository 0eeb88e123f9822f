/*
 * Runs the region-scoped home screen. onCreate binds the header and shortcut views, shows or hides
 * the region picker according to a stored flag, and requests the selectable region list, whose
 * reply comes to requestListener tagged with a request code. Each onResume clears the stored
 * hospital, rebuilds the banner carousel from the JSON cached under "banner" and starts a
 * single-thread scheduler; its task advances bannerIndex under bannerPager's lock and posts to
 * bannerHandler, and onPause stops it. Clicks go through one onClick switch, and the back key
 * cancels pending requests before asking to confirm exit.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.AreaBean;
import com.drarodor.cloud2.activity.bean.BannerBean;
import com.drarodor.cloud2.activity.helper.AreaManager;
import com.drarodor.cloud2.activity.medicalwisdom.AreamReportActivity;
import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.adapter.BannerPagerAdapter;
import com.drarodor.cloud2.adapter.RelativeLayoutPagerAdapter;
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

/**
 * 区域化首页
 *
 */
public class AreaHomepageActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * 协议
     **/
    static final int REQUEST_PROTOCOL = 2;
    /**
     * 协议更新
     **/
    final static int REQUEST_CONSENT_UPDATE = 1;
    /**
     * 地区列表
     **/
    static final int REQUEST_AREA_LIST = 3;
    /**
     * Shown by requestAreaList with loadingListener just before the region-list request is sent.
     */
    final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    protected ConfigHttpClient dataHelper = new ConfigHttpClient();
    protected BannerPagerAdapter bannerAdapter;
    protected ArrayList<BannerBean> banners = new ArrayList<BannerBean>();
    ViewPager gridPager;
    /**
     * Created at the end of initViews, so it is set by the time onCreate sends the region-list
     * request.
     */
    AreaManager areaHelper;
    RelativeLayoutPagerAdapter homeAdapter;
    List<View> gridDots;
    List<AreaBean> areaList;
    List<RelativeLayout> gridPages;
    LinearLayout gridDotsLayout;
    /**
     * Holds the position of the grid pager's selected page; GridPageChangeListener writes it on
     * every selection.
     */
    int gridIndex = 0;
    /**
     * 轮播图片相关组件
     **/
    ViewPager bannerPager;
    /**
     * Both the swipe listener and the auto-scroll task write this index, under bannerPager's lock.
     */
    int bannerIndex = 0;
    /**
     * Replaced on each resume whose cached banner JSON parses, and shut down both before that
     * replacement and in onPause, so this field's schedulers never overlap.
     */
    private ScheduledExecutorService bannerExecutor;
    private LinearLayout bannerDotsLayout;
    private List<ImageView> bannerImages;
    /**
     * Both handlers receive this activity; bannerHandler gets one empty message per auto-scroll
     * tick, sent from the scheduler thread.
     */
    private Handler bannerHandler = new BannerHandler(this);
    private Handler gridHandler = new GridHandler(this);
    private List<View> bannerDots;
    /**
     * 其他
     **/
    private TextView areaNameText;
    private TextView titleText;
    private ImageView areaSelectImage;
    private ImageView moreImage;
    private ImageView gridImage;
    private String currentArea;
    /**
     * These listeners are built once per activity and reused for every dialog and request.
     */
    private final LoadingDialogHelper.LoadingCallback loadingListener = new AreaLoadingCallback(this);
    private final View.OnClickListener cancelClickListener = new CancelClickListener(this);
    private final View.OnClickListener confirmClickListener = new ConfirmClickListener(this);
    /**
     * Receives the replies to both REQUEST_PROTOCOL and REQUEST_AREA_LIST, told apart by the
     * request code passed with each call.
     */
    private final HttpClient.ResponseCallback requestListener = new AreaResponseCallback(this);
    /**
     * Created with the activity on the main thread, so tasks posted here run on the UI thread.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Delay in milliseconds before the health-manager and my-service tasks run.
     */
    private static final long PAGE_SWITCH_DELAY_MS = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_homepage_grid);
        initViews();
        // Called only here, so the region list is fetched once per activity instance, not on every
        // resume.
        requestAreaList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hospital is reset to empty each time the homepage returns, so the report lookup in
        // onClick runs with an empty hosId.
        AppPreferences.putString("hosId", "");
        AppPreferences.putString("hosName", "");
        // Emptied first so that repeated resumes rebuild the list instead of appending duplicate
        // banners.
        if (banners != null && banners.size() > 0) {
            banners.clear();
        }

        JSONObject json = JsonUtils.parseObject(AppPreferences.getString("banner", ""));
        // When no JSON object is obtained, the carousel from the previous resume and its dots are
        // left in place and no scheduler is started.
        if (json != null) {
            // 停止上一次的轮播调度
            if (bannerExecutor != null) {
                bannerExecutor.shutdownNow();
            }
            //首页广告次播放定时调度
            bannerExecutor = Executors.newSingleThreadScheduledExecutor();
            //该任务可多次重复执行
            bannerExecutor.scheduleAtFixedRate(new BannerAutoScrollTask(), 1, 3, TimeUnit.SECONDS);

            // The dot list, image list and dot layout are all reset together so that they match
            // the banners parsed below.
            bannerDots = new ArrayList<View>();
            bannerImages.clear();
            bannerDotsLayout.removeAllViews();
            JSONArray bannerArr = JsonUtils.getJSONArray(json, "list");
            if (bannerArr != null && bannerArr.length() > 0) {
                for (int i = 0; i < bannerArr.length(); i++) {
                    JSONObject obj = JsonUtils.getJSONObject(bannerArr, i);

                    BannerBean bb = new BannerBean();
                    bb.setAttachmentPath(JsonUtils.getString(obj, "attachmentPath"));
                    bb.setHref(JsonUtils.getString(obj, "href"));
                    bb.setTitle(JsonUtils.getString(obj, "title"));

                    banners.add(bb);
                }

                int index = 0;
                if (banners != null && banners.size() > 0) {
                    for (BannerBean bean : banners) {
                        index++;
                        ImageView imageView = new ImageView(this);
                        ImageLoader.load(imageView, bean.getAttachmentPath(), AppStorage.getDownloadDir(), R.drawable.index_default);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        // Only banners with a non-empty href get a click listener; the others are
                        // display-only.
                        if (StringUtils.isNotEmpty(bean.getHref())) {
                            imageView.setOnClickListener(new BannerClickListener(this, bean));
                        }

                        bannerImages.add(imageView);

                        View view = new View(this);
                        // index is incremented before this test, so it starts at 1 and only the
                        // first banner's dot gets the focused drawable.
                        if (index == 1) {
                            view.setBackgroundResource(R.drawable.page_indicator_focused);
                        } else {
                            view.setBackgroundResource(R.drawable.page_indicator);
                        }
                        // Dots and spacers are 15 by 15 pixels. Each dot is followed by a spacer,
                        // so three banners leave six children in bannerDotsLayout but three
                        // entries in bannerDots.
                        view.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
                        View spaceView = new View(this);                // 添加间距
                        spaceView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
                        bannerDotsLayout.addView(view);
                        bannerDotsLayout.addView(spaceView);
                        bannerDots.add(view);
                    }
                }
                bannerAdapter = new BannerPagerAdapter(banners, bannerImages);
                // The pager is looked up here, not in initViews. It is also the lock object shared
                // by BannerPageChangeListener and BannerAutoScrollTask.
                bannerPager = (ViewPager) findViewById(R.id.vp);
                bannerPager.setAdapter(bannerAdapter);
                // A new listener is attached on each rebuild, so its previousIndex starts again at
                // 0, matching the freshly built dots.
                bannerPager.setOnPageChangeListener(new BannerPageChangeListener());
            }
        }

        // Both reads default to "全国"; only a stored empty string skips the update and keeps the
        // text initViews set.
        if (StringUtils.isNotEmpty(AppPreferences.getString("currentArea", "全国"))) {
            areaNameText.setText(AppPreferences.getString("currentArea", "全国"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banners turn only while the homepage is shown; onResume starts a new scheduler.
        if (bannerExecutor != null) {
            bannerExecutor.shutdownNow();
        }
    }

    /**
     * 初始化控件
     */
    public void initViews() {

        areaNameText = (TextView) findViewById(R.id.current_area_name);   //当前区域名称
        titleText = (TextView) findViewById(R.id.tv_titlebar);    //标题
        areaSelectImage = (ImageView) findViewById(R.id.area_select_img);   //切换头部箭头图标
        moreImage = (ImageView) findViewById(R.id.more_img);
        gridImage = (ImageView) findViewById(R.id.grid_image);   //网格布局图
        bannerDotsLayout = (LinearLayout) findViewById(R.id.dots_layout);    //页码标志栏
        gridDotsLayout = (LinearLayout) findViewById(R.id.dots_layout_); //页码标志栏（网格布局）

        // These lists are created here because onResume calls bannerImages.clear(), and onCreate
        // always runs before the first onResume.
        bannerImages = new ArrayList<ImageView>();
        gridPages = new ArrayList<RelativeLayout>();
        areaList = AreaUtils.getAreaList();  //所有区域信息

        // 点击跳转方法
        initShortcutClicks();

        // Only the exact value "0" shows the region name and arrow; null, empty or any other value
        // hides both.
        String showAreaFlag = AppPreferences.getString(
                "showAreaFlag", null);
        if (StringUtils.isNotEmpty(showAreaFlag) && showAreaFlag.equals("0")) {
            //区域可设置
            setViewVisiableBySynchronization(areaNameText);
            setViewVisiableBySynchronization(areaSelectImage);
            currentArea = AppPreferences.getString(
                    "currentArea", null);
            // When no region is stored, the label falls back to the whole_country string.
            if (StringUtils.isNotEmpty(currentArea)) {
                areaNameText.setText(currentArea);
            } else {
                areaNameText.setText(R.string.whole_country);
            }
        } else {
            //区域不可设置
            setViewGoneBySynchronization(areaNameText);
            setViewGoneBySynchronization(areaSelectImage);
        }

        // 设置标题栏APP name显示
        titleText.setText(AppPreferences.getString("app_name", ""));

        areaNameText.setOnClickListener(this);
        areaSelectImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);

        areaHelper = new AreaManager();
    }

    /**
     * 功能模块区域点击事件
     */
    private void initShortcutClicks() {
        // linear0 and img0 are looked up, but only linear1, linear2 and linear3 get this activity
        // as their click listener.
        LinearLayout linear0 = (LinearLayout) findViewById(R.id.linear0);
        RelativeLayout linear1 = (RelativeLayout) findViewById(R.id.linear1);
        LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
        LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);

        ImageView img0 = (ImageView) findViewById(R.id.imageView0);

        //设置互联网+医改点击状态
        img0.setImageResource(R.drawable.smart_medical_clicked);
        linear3.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
    }

    /**
     * 首页导航点击事件
     */
    @Override
    public void onClick(View view) {
        // Both the region name and its arrow open the same selection screen. The health-manager
        // and my-service entries run through uiHandler after PAGE_SWITCH_DELAY_MS instead of
        // opening at once.
        switch (view.getId()) {
            case R.id.current_area_name:
                //打开区域切选中的界面
                openAreaSelect();
                break;
            case R.id.area_select_img:
                openAreaSelect();
                break;
            case R.id.linear1:
                //打开消息中心
                openMyMessage();
                break;
            case R.id.linear2:
                //通过Handler打开下一个界面
                scheduleOpenHealthManager();
                break;
            case R.id.linear3:
                //通过Handler打开下一个界面
                scheduleOpenMyService();
                break;
            case R.id.layout_wdbg:
                //打开检验报告等界面
                String showFSE = AppPreferences.getHospitalString("IF_SHOW_EXAMING",
                        AppPreferences.getString("hosId", ""), "");
                // If the hospital's IF_SHOW_EXAMING value equals the HIDE flag, the report screen
                // is titled "检验报告"; any other value, including empty, gives "我的报告".
                if (StringUtils.isNotEmpty(showFSE) && showFSE.equals(ReportConfigFlags.ReportVisibility.HIDE.getValue())) {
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
     * 用户协议
     */
    final void requestUserAgreement() {
        // Without a network only a dialog is shown. Otherwise psnId is sent with code "100228",
        // and the reply reaches requestListener tagged REQUEST_PROTOCOL.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            alertMyDialog(getString(R.string.no_network));
        } else {
            // 用户协议请求参数
            JSONObject yhxy = new JSONObject();
            try {
                yhxy.put("psnId", AppPreferences.getString("psnId", ""));
                httpClient.request("100228",
                        yhxy.toString(),
                        AppPreferences.getString("token", ""),
                        requestListener,
                        REQUEST_PROTOCOL);
            } catch (JSONException e) {
                // A JSON failure while building the body is only logged, and no request is sent.
                LogUtils.error("LoginActivity获取用户协议书接口失败" + e.getMessage());
            }
        }
    }

    /**
     * 获取用户可选择的区域列表
     */
    private void requestAreaList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
        } else {
            JSONObject checkJson = new JSONObject(); //准备参数
            try {
                // Sent with mode 2 and an empty hosId. The token default here is null, while
                // requestUserAgreement defaults it to "".
                checkJson.put("mode", 2);
                checkJson.put("hosId", "");

                //显示提示信息
                loadingHelper.show(this, "正在查询中...", loadingListener);
                httpClient.request("300106", checkJson.toString(),
                        AppPreferences.getString("token", null),
                        requestListener, REQUEST_AREA_LIST);
            } catch (Exception e) {
                // Any exception while building or sending is only logged.
                LogUtils.log(e.getMessage());
            }
        }
    }

    /**
     * 打开选择区域页面
     */
    public void openAreaSelect() {
        Intent intent = new Intent(AreaHomepageActivity.this, SelectAreaActivity.class);
        // type 1 is passed to SelectAreaActivity in the intent extra "type".
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    public void scheduleOpenHealthManager() {
        // The task receives this activity and runs on the UI thread 200 ms after the click.
        uiHandler.postDelayed(new AreaHomepageHealthManagerTask(this), PAGE_SWITCH_DELAY_MS);
    }

    public void openMyMessage() {
        Intent intent = new Intent(AreaHomepageActivity.this,
                MyMessageActivity.class);
        // whereFrom "area" tells MyMessageActivity which screen opened it.
        intent.putExtra("whereFrom", "area");
        startActivity(intent);
    }

    public void scheduleOpenMyService() {
        uiHandler.postDelayed(new AreaHomepageMyServiceTask(this), PAGE_SWITCH_DELAY_MS);
    }

    /**
     * 查看报告
     */
    public void openReport(String title) {

        // 更新用户操作
        AppPreferences.putString("0000", "1005");

        // A logged-in user with no stored idcard gets no screen and no message. A logged-out user
        // gets the login alert, which carries the report title on to its button listener.
        if (isLogin()) {
            if (StringUtils.isNotEmpty(AppPreferences.getString("idcard", ""))) {
                Intent intent = new Intent(this, AreamReportActivity.class);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        } else {
            showAlertDialog("请登录！", title);
        }
    }

    /**
     * 处理返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CONSENT_UPDATE is handled, and only when the result is RESULT_CANCELED; the
        // returned intent then supplies accountNumber for the login screen.
        switch (requestCode) {
            case REQUEST_CONSENT_UPDATE:
                if (resultCode == RESULT_CANCELED) {
                    String accountNumber = data.getStringExtra("accountNumber");
                    // 更新用户操作
                    AppPreferences.putString("0000", "1012");

                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("accountNumber", accountNumber);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means a held back key opens the dialog once, not once
        // per repeat. Returning true stops the default back handling, so the activity stays until
        // the user confirms.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            // Outstanding requests are cancelled before the exit prompt, so no reply arrives while
            // it is shown.
            httpClient.cancelAll();
            // 显示取消和确定按钮的对话框
            // @formatter:off
            ConfirmDialog.show(this,
                    "提示 ",
                    "你确定要退出应用吗?",
                    "取消",
                    "确定",
                    cancelClickListener, confirmClickListener);
            // @formatter:on
            return true;
        }
        // Other keys, and repeated back presses, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示登录提示对话框
     */
    public void showAlertDialog(String info, final String title) {

        // @formatter:off
        new AlertDialogBuilder(this)
                .builder()
                .setMessage(info)
                .setPositiveButton("确定",
                        new AreaHomepageLoginClickListener(this, title))
                .show();
    }

    /**
     * 页面导航图示点监听
     */
    class GridPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Remembers the dot focused last, so each selection restyles only two dots: the old one
         * back to normal and the new one to focused.
         */
        private int previousIndex = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // 更新当前页的索引
            AreaHomepageActivity.this.gridIndex = position;
            //更新页导航图示点
            gridDots.get(previousIndex).setBackgroundResource(R.drawable.page_indicator);
            gridDots.get(position).setBackgroundResource(R.drawable.page_indicator_focused);
            previousIndex = position;
        }
    }

    /**
     * 轮播页面导航图示点监听
     */
    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0, matching the first dot that onResume draws focused.
         */
        private int previousIndex = 0;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // 更新当前页的索引, under the lock that BannerAutoScrollTask advances it with on its thread
            synchronized (bannerPager) {
                AreaHomepageActivity.this.bannerIndex = position;
            }
            //更新页导航图示点
            bannerDots.get(previousIndex).setBackgroundResource(R.drawable.page_indicator);
            bannerDots.get(position).setBackgroundResource(R.drawable.page_indicator_focused);
            previousIndex = position;
        }
    }

    /**
     * 轮播图片自动播放
     */
    private class BannerAutoScrollTask implements Runnable {

        @Override
        public void run() {
            // Runs on the scheduler thread, so it locks the same pager object as
            // BannerPageChangeListener and leaves the view work to bannerHandler on the main
            // thread.
            synchronized (bannerPager) {
                // The index wraps around the image count: with three images it goes 0, 1, 2, then
                // back to 0.
                bannerIndex = (bannerIndex + 1) % bannerImages.size();
                bannerHandler.obtainMessage().sendToTarget();
            }
        }
    }

}
