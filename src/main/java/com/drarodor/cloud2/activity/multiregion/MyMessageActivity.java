/*
 * Loads the logged-in user's feedback replies on every resume, sorts them with
 * MessageTimeComparator and redraws the list in place. The tabs, the back button and the exit
 * dialog are handled by listener classes of this package that are given the activity. The back key
 * is intercepted: it cancels all pending requests and asks for confirmation instead of closing the
 * screen.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.FeedbackRemindBean;
import com.drarodor.cloud2.adapter.FeedbackRemindAdapter;
import com.drarodor.cloud2.common.ConfirmDialog;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息: the replies to the patient's feedback (300107), newest first. Its tabs lead home, to
 * the health records and to my services; back asks before leaving the app.
 */
public class MyMessageActivity extends BaseActivity implements HttpClient.ResponseCallback {
    /** The home it was opened from: "single", "area" or none, as the whereFrom extra says. */
    String turnFrom;
    /**
     * Cleared and refilled in place; the adapter was built on this same list.
     */
    private final ArrayList<FeedbackRemindBean> messages = new ArrayList<FeedbackRemindBean>();
    private FeedbackRemindAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        setTitle("我的消息");
        // Read once in onCreate; null when the extra is absent.
        turnFrom = getIntent().getStringExtra("whereFrom");
        // One listener instance serves both the back button and the first tab, so both lead to the
        // same place.
        View.OnClickListener home = new HomepageNavigateClickListener(this);
        backButton.setOnClickListener(home);
        findViewById(R.id.linear0).setOnClickListener(home);
        findViewById(R.id.linear2).setOnClickListener(new HealthManagerClickListener(this));
        findViewById(R.id.linear3).setOnClickListener(new MyServiceClickListener(this));
        adapter = new FeedbackRemindAdapter(this, messages);
        ((ListView) findViewById(R.id.lv_message)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a login nothing is requested, and the list keeps what it had.
        if (!isLogin()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        try {
            JSONObject json = new JSONObject().put("psnId", AppPreferences.getString("psnId", ""));
            httpClient.request("300107", json.toString(), AppPreferences.getString("token", ""), this, 1);
        } catch (JSONException e) {
            // Only the put can throw here; if it does, the request is skipped and the error is
            // logged.
            LogUtils.warn("" + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            JSONArray rows = JsonUtils.getJSONArray(JsonUtils.getJSONObject(json, "data"), "list");
            // Cleared only on success, after the rows are read, so an error reply keeps the old
            // messages.
            messages.clear();
            for (int i = 0; rows != null && i < rows.length(); i++) {
                messages.add(new FeedbackRemindBean(JsonUtils.getJSONObject(rows, i)));
            }
            // Sorted once after all rows are added, so the adapter sees the final order.
            Collections.sort(messages, new MessageTimeComparator(this));
            adapter.notifyDataSetChanged();
        } else if ("501".equals(code)) {
            getCaptcha();
        } else {
            String msg = JsonUtils.getString(json, "messageOut");
            alertMyDialog(StringUtils.isNotEmpty(msg) ? msg : "网络不稳定，请稍后重试！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first press event of a held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Pending requests are cancelled first, before the dialog is shown.
            httpClient.cancelAll();
            ConfirmDialog.show(this, "提示 ", "你确定要退出应用吗?", "取消", "确定",
                    new MessageNoOpClickListener(this), new MessageLogoutClickListener(this));
            // Returning true consumes the key, so the activity stays until the dialog decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
