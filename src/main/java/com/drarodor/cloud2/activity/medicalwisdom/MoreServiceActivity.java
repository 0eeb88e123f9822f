/*
 * Shows the hospital's services in a grid. onCreate binds the adapter to an empty list, then sends
 * request 300108 with the stored hosId and token. onResponse parses each returned row into an
 * AreaBean through one AreaManager, appends it, and refreshes the grid. With no network the
 * request is never sent and the grid stays empty.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.widget.GridView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.AreaBean;
import com.drarodor.cloud2.activity.helper.AreaManager;
import com.drarodor.cloud2.adapter.ServiceGridAdapter;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 更多服务: all the services of the hospital (300108), opened from the home grid's last cell. */
public class MoreServiceActivity extends BaseActivity implements HttpClient.ResponseCallback {
    /**
     * Backs the grid adapter and is only appended to here, so it must be bound to the adapter
     * before the reply arrives.
     */
    private final List<AreaBean> services = new ArrayList<AreaBean>();
    private ServiceGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_service);
        setTitle(getString(R.string.gdfw_text));
        // The adapter is made before the network check, so the grid is set up even when the
        // request is skipped.
        adapter = new ServiceGridAdapter(this, services);
        ((GridView) findViewById(R.id.gv_more_service)).setAdapter(adapter);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        try {
            JSONObject json = new JSONObject().put("hosId", AppPreferences.getString("hosId", ""));
            // Tag 1 is passed, but onResponse ignores the tag because this screen sends only one
            // request.
            httpClient.request("300108", json.toString(), AppPreferences.getString("token", ""), this, 1);
        } catch (JSONException e) {
            LogUtils.warn("" + e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            JSONArray rows = JsonUtils.getJSONArray(json, "data");
            AreaManager parser = new AreaManager();
            // A null data array adds nothing, but the grid is still told to refresh.
            for (int i = 0; rows != null && i < rows.length(); i++) {
                services.add(parser.parseArea(JsonUtils.getJSONObject(rows, i)));
            }
            adapter.notifyDataSetChanged();
        } else if ("501".equals(code)) {
            getCaptcha();
        } else {
            String msg = JsonUtils.getString(json, "messageOut");
            alertMyDialog(StringUtils.isNotEmpty(msg) ? msg : "网络不稳定，请稍后重试！");
        }
    }
}
