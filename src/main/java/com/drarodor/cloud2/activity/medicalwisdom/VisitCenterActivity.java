/*
 * Loads the person's visits with request 101303 and shows each as two lines. onCreate binds a
 * SimpleAdapter to visits and, when online, sends the request with this activity as the callback.
 * onResponse rebuilds visits from the reply's data.list, copying every FIELDS entry and joining
 * the title and detail texts, then refreshes the list and the empty view. A tap passes that
 * visit's FIELDS as extras to MedicalDetailsActivity.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.RequestCallbacks;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The patient's visits; a visit opens its medical details.
 */
public class VisitCenterActivity extends BaseActivity
        implements RequestCallbacks.ResponseCallback, AdapterView.OnItemClickListener {
    /** A visit's fields, handed on to its details under the same names. */
    private static final String[] FIELDS = { "encountId", "encountDate", "visitOrgName", "doctorName",
            "diagnosisName", "encountTypeName", "deptName" };
    /**
     * The adapter reads this same list object, so it is cleared and refilled in place, never
     * replaced. Each map holds the FIELDS values plus title and detail.
     */
    private final List<Map<String, String>> visits = new ArrayList<Map<String, String>>();
    private final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    private SimpleAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_center);
        setTitle("随访中心");
        emptyView = findViewById(R.id.tv_visit_empty);
        ListView listView = (ListView) findViewById(R.id.lv_visits);
        // Only the joined title and detail keys are drawn.
        adapter = new SimpleAdapter(this, visits, android.R.layout.simple_list_item_2,
                new String[] { "title", "detail" }, new int[] { android.R.id.text1, android.R.id.text2 });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Offline, the list stays empty and emptyView keeps the visibility the layout gives it.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            alertMyDialog(getString(R.string.no_network));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("psnId", AppPreferences.getString("psnId", ""));
        } catch (JSONException e) {
        }
        // No cancel callback is given; the dialog is closed at the start of onResponse.
        loadingHelper.show(this, "正在加载中...", null);
        httpClient.request("101303", json.toString(), AppPreferences.getString("token", ""), this, 1);
    }

    @Override
    public void onResponse(String response, int tag) {
        // Closed first, so every reply, good or bad, takes the dialog down.
        loadingHelper.dismiss();
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        // Only code "0" replaces the rows; any other code leaves the shown list as it was.
        if ("0".equals(code)) {
            visits.clear();
            JSONArray list = JsonUtils.getJSONArray(JsonUtils.getJSONObject(json, "data"), "list");
            // A missing list leaves visits empty, and emptyView is then shown.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject row = JsonUtils.getJSONObject(list, i);
                Map<String, String> visit = new HashMap<String, String>();
                for (String field : FIELDS) {
                    visit.put(field, JsonUtils.getString(row, field));
                }
                // Two spaces join the parts: date and organisation for the title; department,
                // doctor and diagnosis for the detail.
                visit.put("title", visit.get("encountDate") + "  " + visit.get("visitOrgName"));
                visit.put("detail", visit.get("deptName") + "  " + visit.get("doctorName") + "  "
                        + visit.get("diagnosisName"));
                visits.add(visit);
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(visits.isEmpty() ? View.VISIBLE : View.GONE);
        } else if ("501".equals(code)) {
            // On 501, only the base class's getCaptcha runs, and the list is not touched.
            BaseActivity.getCaptcha();
        } else {
            String messageOut = JsonUtils.getString(json, "messageOut");
            // The server's messageOut is shown when it has text; otherwise a general retry message
            // is shown.
            alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MedicalDetailsActivity.class);
        for (String field : FIELDS) {
            // position indexes visits directly, which holds because no header rows are added to
            // this list.
            intent.putExtra(field, visits.get(position).get(field));
        }
        startActivity(intent);
    }
}
