/*
 * Lists the patient's registrations and opens the detail of the tapped one. onResume sends request
 * 100901 each time, and onResponse rebuilds two parallel lists: orders keeps each raw JSON order,
 * and rows keeps the two strings the SimpleAdapter shows. A tap reads the order at the same
 * position, copies five of its fields into RegistrationDetailActivity, and closes this list with
 * result 48 when it was started for a result.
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
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.RequestCallbacks;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.common.TimeUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The patient's registrations (100901), newest first; a row opens its detail. Opened by a
 * detail (request 45), back answers 49 so that the detail closes too, and a picked row answers
 * 48 so that the detail under the new one shows its order again.
 */
public class MyRegisterSingleActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RequestCallbacks.ResponseCallback {

    /**
     * Kept in step with rows: list position n maps to orders.get(n), so both lists are cleared and
     * filled together.
     */
    private final List<JSONObject> orders = new ArrayList<JSONObject>();
    /**
     * Each map holds "title" and "time", the keys the adapter binds to text1 and text2.
     */
    private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_register);
        setTitle("我的挂号");
        // Back is routed to onClick so that it sets result 49 before finishing.
        backButton.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.lv_my_register);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] { "title", "time" }, new int[] { android.R.id.text1, android.R.id.text2 });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent on every resume, not once in onCreate, so the list is fetched again
        // whenever the screen returns to the front.
        requestRegistrations(this, this);
    }

    /** Asks for the patient's registrations (100901) for the screen, or says that there is no network. */
    static void requestRegistrations(BaseActivity screen, RequestCallbacks.ResponseCallback callback) {
        // Static so that another screen can send the same request with its own callback; the reply
        // reaches that callback with tag 1.
        if (!NetworkUtils.isNetworkAvailable(screen)) {
            screen.alertMyDialog(screen.getString(R.string.no_network));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("psnId", AppPreferences.getString("psnId", ""));
            json.put("sysCode", AppPreferences.getString("sysCode", ""));
        } catch (JSONException e) {
        }
        screen.httpClient.request("100901", json.toString(), AppPreferences.getString("token", ""), callback, 1);
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            JSONArray list = JsonUtils.getJSONArray(JsonUtils.getJSONObject(json, "data"), "list");
            orders.clear();
            rows.clear();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject order = JsonUtils.getJSONObject(list, i);
                Map<String, String> row = new HashMap<String, String>();
                // Example: hosName "A", deptName "B" and docName "C" give the title "A  B  C",
                // joined by two spaces.
                row.put("title", JsonUtils.getString(order, "hosName") + "  "
                        + JsonUtils.getString(order, "deptName") + "  " + JsonUtils.getString(order, "docName"));
                // ampm is turned into its label by TimeUtils.getTimeSignText before it is joined
                // to resDate.
                row.put("time", JsonUtils.getString(order, "resDate") + "  "
                        + TimeUtils.getTimeSignText(JsonUtils.getString(order, "ampm")));
                orders.add(order);
                rows.add(row);
            }
            adapter.notifyDataSetChanged();
        } else if ("501".equals(code)) {
            getCaptcha();
        } else {
            String messageOut = JsonUtils.getString(json, "messageOut");
            alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject order = orders.get(position);
        Intent intent = new Intent(this, RegistrationDetailActivity.class);
        for (String key : new String[] { "orderId", "takeCode", "hosId", "orderNum", "hosReturn" }) {
            intent.putExtra(key, JsonUtils.getString(order, key));
        }
        // The "flag" extra is passed on unchanged from this screen's own intent.
        intent.putExtra("flag", getIntent().getStringExtra("flag"));
        startActivity(intent);
        // getCallingActivity is non-null only when this screen was started with
        // startActivityForResult. In that case result 48 tells the caller a new detail is open,
        // and this list closes; started normally, the list stays on the stack.
        if (getCallingActivity() != null) {
            setResult(48);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        setResult(49);
        finish();
    }
}
