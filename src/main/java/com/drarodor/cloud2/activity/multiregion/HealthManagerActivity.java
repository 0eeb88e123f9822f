/*
 * Wires three entries and a drug list to click listeners of this package, then reloads the list
 * from the server every time the screen resumes. loadDrugHistory sends the stored psnId and idcard
 * under a cancelable loading dialog, and onResponse refills drugHistoryList in place. The adapter
 * was given this same list object, so notifying it redraws the new rows.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.medicalwisdom.RecentlyDrugHistoryActivity;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 健康管理: the way to the allergic and past histories, and the patient's recent drug history,
 * loaded with request 101401 on every resume.
 */
public class HealthManagerActivity extends BaseActivity implements HttpClient.ResponseCallback {

    /**
     * Package-visible and refilled in place, never replaced, so any holder of this reference sees
     * the latest rows.
     */
    final ArrayList<HashMap<String, String>> drugHistoryList = new ArrayList<HashMap<String, String>>();
    private ListView drugListView;
    /**
     * One helper serves every load, and onResponse dismisses it before reading the reply.
     */
    private final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_manager);
        setTitle("健康管理");
        findViewById(R.id.ll_allergic_history).setOnClickListener(new AllergicHistoryClickListener(this));
        findViewById(R.id.ll_past_history).setOnClickListener(new PastHistoryClickListener(this));
        findViewById(R.id.tv_drug_history_more).setOnClickListener(new RecentDrugHistoryClickListener(this));
        drugListView = (ListView) findViewById(R.id.lv_drug_history);
        drugListView.setAdapter(RecentlyDrugHistoryActivity.drugAdapter(this, drugHistoryList));
        drugListView.setOnItemClickListener(new RecentDrugHistoryItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return to this screen, so each visit starts a
        // fresh load.
        loadDrugHistory();
    }

    final void loadDrugHistory() {
        // When offline, a message is shown and neither the dialog nor the request starts.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("psnId", AppPreferences.getString("psnId", ""));
            jsonObject.put("idCard", AppPreferences.getString("idcard", ""));
        } catch (JSONException e) {
            // A failed put is only logged; the request still goes out with the fields set so far.
            LogUtils.error(e.getMessage());
        }
        loadingHelper.show(this, "正在加载中...", new LoadingDialogHelper.LoadingCallback() {
            @Override
            public void onCancel() {
                // Cancelling the dialog cancels the pending request through the shared httpClient.
                httpClient.cancel();
            }
        });
        // Tag 1 is sent, though onResponse does not check it.
        httpClient.request("101401", jsonObject.toString(), AppPreferences.getString("token", ""), this, 1);
    }

    @Override
    public void onResponse(String response, int tag) {
        loadingHelper.dismiss();
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            // Rows are cleared only on success, so a failed reply leaves the previous list on
            // screen.
            drugHistoryList.clear();
            JSONArray list = JsonUtils.getJSONArray(JsonUtils.getJSONObject(json, "data"), "list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = JsonUtils.getJSONObject(list, i);
                HashMap<String, String> drug = new HashMap<String, String>();
                // Each row keeps exactly these four keys, whatever else the item holds.
                for (String key : new String[] { "drugName", "dosage", "useTime", "hosName" }) {
                    drug.put(key, JsonUtils.getString(item, key));
                }
                drugHistoryList.add(drug);
            }
            ((BaseAdapter) drugListView.getAdapter()).notifyDataSetChanged();
        } else if ("501".equals(code)) {
            // Code 501 starts the captcha flow.
            getCaptcha();
        } else {
            String messageOut = JsonUtils.getString(json, "messageOut");
            alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
        }
    }
}
