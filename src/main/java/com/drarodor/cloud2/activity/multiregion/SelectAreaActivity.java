/*
 * Requests the area list once in onCreate and shows the names in a plain list, keeping each area's
 * JSON at the same index. A tap stores the chosen name and its division code in preferences. When
 * the screen was opened with type 1, the tap also brings up the matching area home,
 * JyzdAreaHomeActivity or AreaHomepageActivity as AppConfig decides; the screen always finishes.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择地区: the platform's areas (300102). The pick is stored as currentArea and divisionCode; from
 * an area home (type 1) that home opens again for the new area.
 */
public class SelectAreaActivity extends BaseActivity implements HttpClient.ResponseCallback,
        AdapterView.OnItemClickListener {
    /**
     * Kept index-aligned with names, so a list position picks the matching area JSON.
     */
    private final List<JSONObject> areas = new ArrayList<JSONObject>();
    private final List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        setTitle("选择地区");
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        ListView list = (ListView) findViewById(R.id.lv_area);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
        } else {
            // An empty JSON object is the whole request body.
            httpClient.request("300102", "{}", AppPreferences.getString("token", ""), this, 1);
        }
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            JSONArray rows = JsonUtils.getJSONArray(JsonUtils.getJSONObject(json, "data"), "list");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                areas.add(JsonUtils.getJSONObject(rows, i));
                // areas.get(i) is the row just added, since this is the only request and both
                // lists start empty.
                names.add(JsonUtils.getString(areas.get(i), "divisionName"));
            }
            adapter.notifyDataSetChanged();
        } else if ("501".equals(code)) {
            getCaptcha();
        } else {
            String msg = JsonUtils.getString(json, "messageOut");
            alertMyDialog(StringUtils.isNotEmpty(msg) ? msg : "网络不稳定，请稍后重试！");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // currentArea takes the display name; divisionCode takes the area's division field, which
        // the search screens send with their requests.
        AppPreferences.putString("currentArea", names.get(position));
        AppPreferences.putString("divisionCode", JsonUtils.getString(areas.get(position), "division"));
        // A missing type extra reads as 0, so the screen just closes and the caller stays.
        if (getIntent().getIntExtra("type", 0) == 1) {
            Intent home = new Intent(this, AppConfig.isJyzdArea() ? JyzdAreaHomeActivity.class
                    : AreaHomepageActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes any screens above an existing home in the task
            // instead of stacking a second home.
            startActivity(home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }
}
