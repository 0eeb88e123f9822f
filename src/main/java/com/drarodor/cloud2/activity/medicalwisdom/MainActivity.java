/*
 * Runs the launch screen. It goes full screen, stores the display size, and on a fresh task clears
 * stored hospital data and schedules splashRunnable after a delay. A second copy opened from the
 * launcher while the task already exists finishes at once. login, loadServiceInfo,
 * loadHospitalInfo and loadAreaList each post one request to requestCallback, and each uses its
 * own request code. Multi-region builds also set up an UpgradeManager, and handleAreaInfo either
 * opens an area home screen or requests the area list.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.multiregion.AreaHomepageActivity;
import com.drarodor.cloud2.activity.multiregion.JyzdAreaHomeActivity;
import com.drarodor.cloud2.activity.personalcenter.LoadingActivity;
import com.drarodor.cloud2.common.ConfigHttpClient;
import com.drarodor.cloud2.common.EncodeUtils;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.PasswordUtils;
import com.drarodor.cloud2.common.RequestCallbacks.ResponseCallback;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;
import com.drarodor.upgrade.UpgradeManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP启动首页
 */
public class MainActivity extends BaseActivity {

    /**
     * Request codes as the methods here use them: login sends LOGIN_STATE_NONE, loadHospitalInfo
     * STATE_AREA, loadServiceInfo STATE_HOSPITAL and loadAreaList STATE_HOME.
     */
    final static int LOGIN_STATE_NONE = 0;
    final static int STATE_AREA = 2;
    final static int STATE_HOSPITAL = 4;
    final static int STATE_HOME = 5;
    final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    private final int splashDelay = 3000;

    /**
     * Created on the main thread during field initialization, so splashRunnable runs back on the
     * main thread.
     */
    private final Handler handler = new Handler();
    private final Runnable splashRunnable = new SplashRunnable(this);
    String isFirstLogin;
    UpgradeManager upgradeManager;
    protected ConfigHttpClient configHttpClient = new ConfigHttpClient();

    protected HttpRequester httpClient = new HttpRequester();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, so both window calls come
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initDisplaySize();    //初始化屏幕尺寸到preference中
        isFirstLogin = AppPreferences.getString("isFirstLogin","");
        // isTaskRoot is false when another activity is below this one in the task. Only the root
        // instance clears hospital info and starts the splash timer, and a non-root instance not
        // opened from the launcher stays without either.
        if (!isTaskRoot()) {
            // This Activity is NOT the root of the task.
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    intentAction.equals(Intent.ACTION_MAIN)) {
                // Launched again from the launcher icon: close this duplicate instance.
                finish();
                return;
            }
        } else {
            // Stored hospital info is cleared on every root launch, so each session starts without
            // the previous hospital selection.
            AppPreferences.clearHospitalInfo();
            handler.postDelayed(splashRunnable, splashDelay); // 延时3秒后执行splashRunnable
        }
        // 初始化升级等操作
        if (AppConfig.isMultiRegion()) {
            initUpgrade();
        }

    }

    private void initDisplaySize() {
        WindowManager manager = this.getWindowManager();
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        // Width and height are the default display's pixel size, stored under "displayWidth" and
        // "displayHeight".
        AppPreferences.putInt("displayWidth", width);
        AppPreferences.putInt("displayHeight", height);
    }

    final void loadHospitalInfo() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("sysCode", AppPreferences.getString("sysCode", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog opens before the request; the token defaults to null here, not to an empty
        // string.
        loadingHelper.show(this, "正在获取数据...", loadingCallback);
        httpClient.request("300101", requestJson.toString(),
                AppPreferences.getString("token", null), requestCallback,
                STATE_AREA);


    }

    private void initUpgrade() {
        // 初始化升级程序
        upgradeManager = new UpgradeManager();
        // These settings come from preferences and default to empty strings, together with the
        // download directory and the build's channel code.
        String authPsw = AppPreferences.getString("authPsw", "");
        String apkName = AppPreferences.getString("apk_name", "");
        String authCode = AppPreferences.getString("sysCode", "");
        String filePath = AppStorage.getDownloadDir();
        String channelCode = AppConfig.getChannelCode();

        upgradeManager.init(this, authPsw, apkName, authCode, filePath,
                channelCode, false, true);
        upgradeManager.setAreaCallback(new AreaCallback(this));
        upgradeManager.setAuthCallback(new AuthCallback(this));
    }

    public void handleAreaInfo(JSONObject areaJson) {
        String areaType = JsonUtils.getString(areaJson, "type");
        String showAreaFlag = JsonUtils.getString(areaJson, "showAreaFlag");
        String divisionName = JsonUtils.getString(areaJson, "divisionName");
        String division = JsonUtils.getString(areaJson, "division");
        String shortName = JsonUtils.getString(areaJson, "shortName");
        JsonUtils.getString(areaJson, "ifCollect");

        String ifHosInfo = JsonUtils.getString(areaJson, "ifHospitalInfo");
        // ifHosInfo is stored even when empty, while the fields below are stored only when
        // non-empty, so an empty reply value leaves the earlier stored value in place.
        AppPreferences.putString("ifHosInfo", ifHosInfo);

        if (StringUtils.isNotEmpty(showAreaFlag)) {
            AppPreferences.putString("showAreaFlag", showAreaFlag);
        }
        if (StringUtils.isNotEmpty(divisionName)) {
            AppPreferences.putString("currentArea", divisionName);
        }
        if (StringUtils.isNotEmpty(areaType)) {
            AppPreferences.putString("type", areaType);
        }
        if (StringUtils.isNotEmpty(division)) {
            AppPreferences.putString("divisionCode", division);
        }
        if (StringUtils.isNotEmpty(shortName)) {
            AppPreferences.putString("sysName", shortName);
        }
        // Area types "2" and "3" leave this screen. With isFirstLogin "1" the area home opens
        // directly with FLAG_ACTIVITY_CLEAR_TOP; otherwise LoadingActivity opens with the home
        // screen's name in "forwardActivity". Any other or empty type stays here and requests the
        // area list.
        if (StringUtils.isNotEmpty(areaType) && (areaType.equals("3") || areaType.equals("2"))) {
            Intent intent = new Intent();
            //isFirstLogin为"1"时直接跳到区域主页
            if (StringUtils.isNotEmpty(isFirstLogin)&&isFirstLogin.equals("1")) {
                if (AppConfig.isJyzdVersion()) {
                    intent.setClass(this, JyzdAreaHomeActivity.class);
                } else {
                    intent.setClass(this, AreaHomepageActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }else{
                // 经加载页转到区域主页
                intent.setClass(this, LoadingActivity.class);
                // The target is passed as a plain class-name string, chosen by the same
                // isJyzdVersion test as the direct route above.
                intent.putExtra("forwardActivity", AppConfig.isJyzdVersion()
                        ? "JyzdAreaHomeActivity" : "AreaHomepageActivity");
            }
            startActivity(intent);
            // Finishing removes the launch screen so the back key does not return to it.
            finish();
        } else {
            loadAreaList();
        }
    }

    final void login() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }
        JSONObject requestJson = new JSONObject();
        try {
            String sysCode = AppPreferences.getString("sysCode", null);
            String password = AppPreferences.getString("authPsw", null);
            // The stored password is encoded twice with EncodeUtils and then passed through
            // PasswordUtils.encrypt; any failure is logged and the request still goes out with
            // whatever fields were set.
            requestJson.put("authCode", sysCode);
            requestJson.put("password", PasswordUtils.encrypt(EncodeUtils.encode(
                    EncodeUtils.encode(password))));
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        // login and loadServiceInfo send no token, while loadHospitalInfo and loadAreaList send
        // the stored one.
        httpClient.request("100102", requestJson.toString(), null, requestCallback,
                LOGIN_STATE_NONE);
    }

    final void loadServiceInfo() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }
        JSONObject requestJson = new JSONObject();
        try {
            String sysCode = AppPreferences.getString("sysCode", null);
            requestJson.put("sysCode", sysCode);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        httpClient.request("10010701", requestJson.toString(), null, requestCallback,
                STATE_HOSPITAL);
    }

    @Override
    protected void onResume() {
        // The statistics library records the screen as resumed before the activity's own resume
        // runs.
        StatService.onResume(this);
        super.onResume();
    }

    /**
     * Both callbacks are built with this activity during field initialization, before onCreate
     * runs.
     */
    final private LoadingDialogHelper.LoadingCallback loadingCallback = new MainLoadingCallback(this);

    final private ResponseCallback requestCallback = new MainRequestCallback(this);

    private void loadAreaList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("sysCode", AppPreferences.getString("sysCode", ""));
            // Only the first page of areas is requested.
            requestJson.put("page", 1);
            httpClient.request("300105", requestJson.toString(),
                    AppPreferences.getString("token", null), requestCallback,
                    STATE_HOME);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {}

}
