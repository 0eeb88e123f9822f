/*
 * Starts with the saved search keywords listed above a clear-history footer, and switches to the
 * result list once the user submits a search from the keyboard. A submit sends the trimmed keyword
 * with the stored divisionCode, and onResponse refills deptList and deptNames side by side. Clicks
 * on history rows, the footer, results and the close button are handled by listener classes of
 * this package that read this activity's package-visible fields.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.DeptChildBean;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the departments of the area's hospitals (300103) by a keyword; the keywords used before
 * are offered first. The pick is stored as departName and deptid and answers RESULT_OK.
 */
public class SearchDeptByAreaHosActivity extends BaseActivity implements HttpClient.ResponseCallback,
        TextView.OnEditorActionListener {
    /**
     * Used as both the footer's text and its tag, in the same way that keyword rows carry their
     * keyword as their tag.
     */
    private static final String CLEAR_HISTORY = "清空搜索历史";
    EditText searchEdit;
    /**
     * Newest keyword first, as built from search_dept_txt in onCreate.
     */
    final List<String> historyList = new ArrayList<String>();
    ArrayAdapter<String> historyAdapter;
    View historyLayout, resultLayout;
    /**
     * Parallel to deptNames: index i of both lists is the same department, so a position in the
     * result list picks from deptList.
     */
    final List<DeptChildBean> deptList = new ArrayList<DeptChildBean>();
    private final List<String> deptNames = new ArrayList<String>();
    private ArrayAdapter<String> resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dept);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setOnEditorActionListener(this);
        findViewById(R.id.tv_close).setOnClickListener(new SearchDeptCloseClickListener(this));
        String history = AppPreferences.getString("search_dept_txt", null);
        if (StringUtils.isNotEmpty(history)) {
            // The saved string is comma-separated, and each keyword is inserted at the front,
            // which reverses the order: "a,b,c" is listed as c, b, a.
            for (String keyword : history.split(",")) {
                historyList.add(0, keyword);
            }
        }
        // each history row carries its keyword as its tag, which SearchDeptHistoryItemClickListener reads
        historyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, historyList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.setTag(getItem(position));
                return row;
            }
        };
        ListView historyView = (ListView) findViewById(R.id.lv_history);
        // Inflated against the list with attachToRoot false, so it gets the list's layout params
        // without being added as a child.
        TextView clear = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, historyView, false);
        clear.setText(CLEAR_HISTORY);
        clear.setTag(CLEAR_HISTORY);
        // The footer is added before setAdapter, which older Android versions require for footers.
        historyView.addFooterView(clear);
        historyView.setAdapter(historyAdapter);
        historyView.setOnItemClickListener(new SearchDeptHistoryItemClickListener(this));
        // Held as plain Views, since only their visibility is switched.
        historyLayout = historyView;
        resultAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, deptNames);
        ListView resultView = (ListView) findViewById(R.id.lv_result);
        resultView.setAdapter(resultAdapter);
        resultView.setOnItemClickListener(new SearchDeptItemClickListener(this));
        resultLayout = resultView;
        // ShowKeyboardTask runs once, 300 ms later, on the Timer's own thread rather than the UI
        // thread.
        new Timer().schedule(new ShowKeyboardTask(this), 300);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action starts a search and switches to the results, even when the search
        // stops for lack of network.
        searchDept();
        historyLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        return true;
    }

    final void searchDept() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        try {
            JSONObject json = new JSONObject().put("divisionCode", AppPreferences.getString("divisionCode", ""))
                    .put("searchStr", searchEdit.getText().toString().trim());
            httpClient.request("300103", json.toString(), AppPreferences.getString("token", ""), this, 1);
        } catch (JSONException e) {
            LogUtils.warn("" + e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            JSONArray rows = JsonUtils.getJSONArray(JsonUtils.getJSONObject(json, "data"), "list");
            // Both lists are cleared together, and only on success, which keeps them the same
            // length.
            deptList.clear();
            deptNames.clear();
            for (int i = 0; rows != null && i < rows.length(); i++) {
                DeptChildBean dept = new DeptChildBean(JsonUtils.getJSONObject(rows, i));
                deptList.add(dept);
                deptNames.add(dept.getDeptName());
            }
            resultAdapter.notifyDataSetChanged();
        } else if ("501".equals(code)) {
            getCaptcha();
        } else {
            String msg = JsonUtils.getString(json, "messageOut");
            alertMyDialog(StringUtils.isNotEmpty(msg) ? msg : "网络不稳定，请稍后重试！");
        }
    }
}
