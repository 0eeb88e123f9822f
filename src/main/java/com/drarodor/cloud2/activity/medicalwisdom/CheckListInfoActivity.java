/*
 * Shows the results of one lab request as a list, each row an item name over its result, unit and
 * reference range. onCreate saves the request's specimen and times from the intent into
 * AppStorage, wires the list, and starts loadItems, which sends request 101305 with psnId and
 * repId under a progress dialog. The adapter keeps no data of its own: it re-reads the
 * checklistinfo JSON from AppStorage on every call, so it always shows what was last stored there.
 * Each row carries its JSON item as its tag, and row taps go to CheckListItemClickListener.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.ProgressHelper;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The items of one lab test request (extra repId), as the reply stores them under "checklistinfo";
 * a row opens its report. The request's specimen and times are kept as "reportListInfo" for it.
 */
public class CheckListInfoActivity extends BaseActivity {
    HttpRequester httpHelper = new HttpRequester();
    final ProgressHelper progressHelper = new ProgressHelper();
    View emptyView;
    ListView listView;
    BaseAdapter checkListAdapter;
    String repId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list_info);
        setTitle("检验明细");
        // repId is read once here and sent later by loadItems.
        repId = getIntent().getStringExtra("repId");
        JSONObject reportListInfo = new JSONObject();
        try {
            // A missing extra goes in as null, and JSONObject.put with a null value removes the
            // key, so absent extras are simply left out.
            for (String key : new String[] { "specimen", "repTime", "regTime" }) {
                reportListInfo.put(key, getIntent().getStringExtra(key));
            }
        } catch (JSONException e) {
        }
        // Written on every open, so the stored values always belong to the request now shown.
        AppStorage.saveReportListInfoJson(reportListInfo, "reportListInfo");
        emptyView = findViewById(R.id.tv_check_list_empty);
        listView = (ListView) findViewById(R.id.lv_check_list);
        checkListAdapter = new CheckItemAdapter();
        listView.setAdapter(checkListAdapter);
        listView.setOnItemClickListener(new CheckListItemClickListener(this));
        loadItems();
    }

    private void loadItems() {
        // Without a network an alert is shown, and neither the request nor the progress dialog
        // starts.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            alertMyDialog(getString(R.string.no_network));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("psnId", AppPreferences.getString("psnId", ""));
            json.put("repId", repId);
        } catch (JSONException e) {
        }
        // The progress dialog's callback gets this activity, and the request goes out with tag 2.
        progressHelper.show(this, "正在加载中...", new CheckListInfoCallback(this));
        httpHelper.request("101305", json.toString(), AppPreferences.getString("token", ""),
                new CheckListInfoResponseHandler(this), 2);
    }

    /** The stored items, a row each, tagged with the item. */
    class CheckItemAdapter extends BaseAdapter {

        JSONArray items() {
            // Reading storage on each call keeps getCount, getItem and getView in step with the
            // stored list. A missing list counts as empty, giving zero rows.
            JSONArray list = JsonUtils.getJSONArray(AppStorage.loadCheckListJson("checklistinfo"), "list");
            return list == null ? new JSONArray() : list;
        }

        @Override
        public int getCount() {
            return items().length();
        }

        @Override
        public Object getItem(int position) {
            return JsonUtils.getJSONObject(items(), position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // simple_list_item_2 gives text1 for the name and text2 for the result line. A
                // recycled row is reused as it is.
                convertView = LayoutInflater.from(CheckListInfoActivity.this)
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            // For example, result 5.2, unit mmol/L and range 3.9-6.1 show as "5.2 mmol/L
            // (3.9-6.1)".
            JSONObject item = (JSONObject) getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(JsonUtils.getString(item, "itemName"));
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(JsonUtils.getString(item, "result")
                    + " " + JsonUtils.getString(item, "unit") + "  (" + JsonUtils.getString(item, "range") + ")");
            // The row's tag is its JSON item, so a tap can read the item without indexing the list
            // again.
            convertView.setTag(item);
            return convertView;
        }
    }
}
