/*
 * Shows a person's allergy history as a list and lets entries be reloaded, deleted or opened for
 * editing. onCreate wires the list view, its adapter and the submit text, and onResume calls
 * loadAllergicList so the list is fetched each time the screen comes to the foreground. Load and
 * delete both go through one HttpRequester and one shared response callback, told apart by
 * REQUEST_LOAD and REQUEST_DELETE. Delete and edit both act on selectedHistory, which has to be
 * assigned before either is called.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.AllergicHistory;
import com.drarodor.cloud2.adapter.AllergicHistoryAdapter;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AllergicHistoryActivity extends BaseActivity {

    /**
     * Request codes sent with each request so the shared callback can tell a load reply (1) from a
     * delete reply (2).
     */
    private static final int REQUEST_LOAD = 1;
    private static final int REQUEST_DELETE = 2;
    private ListView historyListView;

    /**
     * Created empty in onCreate and passed to the adapter, so both start from the same list
     * instance.
     */
    ArrayList<AllergicHistory> historyList;
    AllergicHistoryAdapter historyAdapter;
    final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    protected HttpRequester requestSender = new HttpRequester();
    /**
     * Row that delete and edit act on; it is null until assigned, and deleteAllergicHistory and
     * openEditAllergicHistory read it without a check.
     */
    protected AllergicHistory selectedHistory;

    /**
     * Built with this activity during construction, before onCreate runs, and handed to every load
     * and delete request.
     */
    private final HttpClient.ResponseCallback responseListener = new AllergicHistoryResponseListener(this); // 用于请求接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allergic_history);
        setTitle("过敏史");
        // Looked up after setContentView, because before it findViewById has no layout to search.
        submitText = (TextView) this.findViewById(R.id.txt_submit);
        submitText.setText("添加");
        setViewVisiableBySynchronization(submitText);

        historyListView = (ListView) this.findViewById(R.id.allergic_listView);
        historyListView.setOnItemLongClickListener(new HistoryLongClickListener(this));
        historyList = new ArrayList<AllergicHistory>();
        historyAdapter = new AllergicHistoryAdapter(this, historyList);
        historyListView.setAdapter(historyAdapter);
        submitText.setOnClickListener(new SubmitClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the list on first show and again after
        // returning from another screen, such as the edit screen.
        loadAllergicList();
    }

    DialogInterface.OnClickListener deleteConfirmListener = new DeleteConfirmListener(this);

    /**
     * 获取数据
     */
    final void loadAllergicList() {
        // With no network only a message is shown and nothing is sent, so the list keeps what it
        // held before.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // Missing preferences fall back to empty strings, so the request still goes out
                // with blank fields.
                jsonObject.put("psnId", AppPreferences.getString("psnId", ""));
                jsonObject.put("idCard", AppPreferences.getString("idcard", ""));
                jsonObject.put("appImei", AppPreferences.getString("deviceId", ""));

                requestSender.request("101501",
                        jsonObject.toString(),
                        AppPreferences.getString("token", ""), responseListener, REQUEST_LOAD);
            } catch (JSONException e) {
                // A JSON error is only logged and no request is sent.
                LogUtils.error("获取数据失败" + e.getMessage());
            }

        }
    }

    final void deleteAllergicHistory() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sysCode", AppPreferences.getString("sysCode", ""));
                // Reads selectedHistory, so a row must have been selected before this runs.
                jsonObject.put("id", selectedHistory.getId());

                requestSender.request("101504",
                        jsonObject.toString(),
                        AppPreferences.getString("token", ""), responseListener, REQUEST_DELETE);
            } catch (JSONException e) {
                LogUtils.error("获取数据失败" + e.getMessage());
            }

        }
    }

    final void openEditAllergicHistory() {
        // Copies six fields of selectedHistory into string-keyed extras and starts the edit
        // screen; onResume reloads the list when this screen comes back.
        Intent intent = new Intent(this, EditAllergicHistoryActivity.class);
        intent.putExtra("anaphylactogenID", selectedHistory.getId());
        intent.putExtra("anaphylactogenCode", selectedHistory.getAnaphylactogenCode());
        intent.putExtra("anaphylactogenName", selectedHistory.getAnaphylactogenName());
        intent.putExtra("recordSource", selectedHistory.getRecordSource());
        intent.putExtra("recordTime", selectedHistory.getRecordTime());
        intent.putExtra("symptom", selectedHistory.getSymptom());
        startActivity(intent);
    }

    private final View.OnClickListener backClickListener = new BackClickListener(this);

    final View.OnClickListener editClickListener = new EditClickListener(this);
    final View.OnClickListener addClickListener = new AddClickListener(this);

}
