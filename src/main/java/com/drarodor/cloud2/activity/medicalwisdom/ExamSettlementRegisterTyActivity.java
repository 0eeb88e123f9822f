/*
 * Lists the user's registrations at the settlement hospital as date groups with
 * department-and-doctor rows beneath. onCreate builds the adapter over dayList and detailGroupList
 * and calls loadRegistrations, which posts request 101105 with the stored psnId and
 * settlementHosId; ExamSettlementRegisterResponseHandler handles the reply. Unlike the bill lists,
 * this screen sends no paging or pay-state fields and sets no load listener.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.view.View;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.ExamSettlementDate;
import com.drarodor.cloud2.activity.bean.ExamSettlementItem;
import com.drarodor.cloud2.adapter.TwoLineGroupAdapter;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.PaginationExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's registrations at the settlement hospital, by date. A registration opens its bills
 * (ExamSettlementListTyActivity) through the settlement prefs.
 */
public class ExamSettlementRegisterTyActivity extends BaseActivity {
    /**
     * Static helper shared by every instance; the loading callback shows it when the per-instance
     * dialog is cancelled.
     */
    static LoadingDialogHelper sharedLoadingHelper = new LoadingDialogHelper();
    final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    /**
     * Passed to the adapter as the date groups and the registrations under them.
     */
    final List<ExamSettlementDate> dayList = new ArrayList<ExamSettlementDate>();
    final List<List<ExamSettlementItem>> detailGroupList = new ArrayList<List<ExamSettlementItem>>();
    PaginationExpandableListView listView;
    TwoLineGroupAdapter<ExamSettlementDate, ExamSettlementItem> adapter;
    /**
     * pageIndex is not sent in the 101105 query built here.
     */
    int pageIndex = 1;
    /**
     * hosName comes from the settlement prefs in onCreate; patientId is not set in this class.
     */
    String patientId, hosName;
    View emptyView;

    private final HttpClient.ResponseCallback responseHandler = new ExamSettlementRegisterResponseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_settlement_register);
        setTitle("诊间结算");
        hosName = AppPreferences.getString("settlementHosName", "");
        emptyView = findViewById(R.id.tv_empty);
        listView = (PaginationExpandableListView) findViewById(R.id.lv_settlement);
        adapter = new TwoLineGroupAdapter<ExamSettlementDate, ExamSettlementItem>(this, dayList, detailGroupList) {
            @Override
            protected String[] groupLines(ExamSettlementDate date) {
                // Group rows show the registration date and the hospital name.
                return new String[] { date.getResDate(), date.getHosName() };
            }

            @Override
            protected String[] childLines(ExamSettlementItem item) {
                // Child rows show the department, then the doctor.
                return new String[] { item.getDeptName(), item.getDocName() };
            }
        };
        // No load listener is set, so scrolling starts no further requests from this class.
        listView.setAdapter(adapter);
        loadRegistrations();
    }

    void loadRegistrations() {
        // Without a network only the message shows; no dialog and no request.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        JSONObject json = new JSONObject();
        // Only person and hospital are sent, both read from prefs with empty defaults.
        try {
            json.put("psnId", AppPreferences.getString("psnId", ""));
            json.put("hosId", AppPreferences.getString("settlementHosId", ""));
        } catch (JSONException e) {
            LogUtils.error(e.getMessage());
            return;
        }
        // Shown on every call, since this request has no later pages to load quietly.
        loadingHelper.show(this, "正在加载中...", new ExamSettlementRegisterTyLoadingCallback(this));
        // 101105: the user's registrations at a hospital, grouped by date.
        httpClient.request("101105", json.toString(), AppPreferences.getString("token", ""), responseHandler, 1);
    }
}
