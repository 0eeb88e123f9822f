/*
 * Shows the patient's chronic-illness categories in a plain list. onCreate sets up 添加, which opens
 * AddSlowHistoryActivity, and an empty ArrayAdapter. onResume sends request 101505 with the stored
 * psnId each time, so the list is loaded again on return from the form. onResponse replaces the
 * list with each item's category.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The past history: the patient's chronic illnesses, loaded with request 101505 on every resume;
 * its "添加" opens the chronic-history form.
 */
public class PastHistoryActivity extends BaseActivity implements HttpClient.ResponseCallback {

    /**
     * Holds one string per history item. It is cleared only on a successful reply, so an error
     * keeps the previous list.
     */
    ArrayAdapter<String> historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_history);
        setTitle("既往史");
        submitText = (TextView) findViewById(R.id.txt_submit);
        submitText.setText("添加");
        setViewVisiableBySynchronization(submitText);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PastHistoryActivity.this, AddSlowHistoryActivity.class));
            }
        });
        historyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_past_history)).setAdapter(historyAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no network the request is skipped and the list keeps what it last showed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("psnId", AppPreferences.getString("psnId", ""));
        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent.
            LogUtils.error(e.getMessage());
        }
        httpClient.request("101505", jsonObject.toString(), AppPreferences.getString("token", ""), this, 1);
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            // Clearing first makes a reload replace the earlier list rather than add to it.
            historyAdapter.clear();
            JSONArray list = JsonUtils.getJSONArray(JsonUtils.getJSONObject(json, "data"), "list");
            for (int i = 0; list != null && i < list.length(); i++) {
                // Only each item's category text is shown; ArrayAdapter.add refreshes the list by
                // itself.
                historyAdapter.add(JsonUtils.getString(JsonUtils.getJSONObject(list, i), "category"));
            }
        } else if ("501".equals(code)) {
            getCaptcha();
        } else {
            String messageOut = JsonUtils.getString(json, "messageOut");
            alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
        }
    }
}
