/*
 * Sends the trimmed name with the stored divisionCode when the user submits from the keyboard, and
 * on success refills doctorList in place so the adapter built on it redraws. Row clicks go to
 * SearchExpertItemClickListener, which is given this activity and can read the package-visible
 * doctorList.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.DoctorBean;
import com.drarodor.cloud2.activity.helper.ActivityHelper;
import com.drarodor.cloud2.adapter.ExpectDoctorAdapter;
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

/** Searches the experts of the area's hospitals (300104) by name; a doctor opens their page. */
public class SearchExpertActivity extends BaseActivity implements HttpClient.ResponseCallback,
        TextView.OnEditorActionListener {
    /**
     * Package-visible and refilled in place, never replaced, so the adapter and the click listener
     * see the same rows.
     */
    final List<DoctorBean> doctorList = new ArrayList<DoctorBean>();
    private EditText searchEdit;
    private ExpectDoctorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_expert);
        setTitle("专家搜索");
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setOnEditorActionListener(this);
        adapter = new ExpectDoctorAdapter(this, doctorList);
        ListView list = (ListView) findViewById(R.id.lv_expert);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SearchExpertItemClickListener(this));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // When offline, a message is shown, no request is sent, and the action still counts as
        // handled.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return true;
        }
        try {
            JSONObject json = new JSONObject().put("divisionCode", AppPreferences.getString("divisionCode", ""))
                    .put("searchStr", searchEdit.getText().toString().trim());
            // Tag 1 is passed, but onResponse ignores it, since this screen makes only one kind of
            // request.
            httpClient.request("300104", json.toString(), AppPreferences.getString("token", ""), this, 1);
        } catch (JSONException e) {
            // Only the puts can throw; if one does, the request is skipped and the error is
            // logged.
            LogUtils.warn("" + e.getMessage());
        }
        return true;
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            JSONArray rows = JsonUtils.getJSONArray(JsonUtils.getJSONObject(json, "data"), "list");
            // Cleared only on success, so an error keeps the previous results.
            doctorList.clear();
            for (int i = 0; rows != null && i < rows.length(); i++) {
                // Each row is turned into a DoctorBean by a fresh ActivityHelper.
                doctorList.add(new ActivityHelper().parseDoctor(JsonUtils.getJSONObject(rows, i)));
            }
            adapter.notifyDataSetChanged();
        } else if ("501".equals(code)) {
            getCaptcha();
        } else {
            String msg = JsonUtils.getString(json, "messageOut");
            // The server's messageOut is preferred; a generic network message stands in when it is
            // empty.
            alertMyDialog(StringUtils.isNotEmpty(msg) ? msg : "网络不稳定，请稍后重试！");
        }
    }
}
