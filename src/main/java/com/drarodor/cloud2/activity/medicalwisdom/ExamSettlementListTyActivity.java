/*
 * Lists the bills of one registration at the settlement hospital in a single flat list, switchable
 * between pay states and paged as it scrolls. refresh builds a 101101 query from the stored psnId,
 * settlementHosId and settlementAppointmentNumber plus payStateValue and pageIndex, and
 * ExamSettlementListTyResponseHandler handles the reply. loadMore and PayStatusCheckedListener
 * both lead back into refresh. loadByPayState forwards platOrderId, visitNo and paySeq to
 * ExamSettlementDetailTyActivity, so they must already hold the tapped bill.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.MedicalCostDetail;
import com.drarodor.cloud2.adapter.TwoLineAdapter;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.PaginationListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bills of the registration that the settlement prefs name, in one list, on an unpaid and a
 * paid tab. A bill opens its detail.
 */
public class ExamSettlementListTyActivity extends BaseActivity implements PaginationListView.PaginationLoadListener {
    static LoadingDialogHelper sharedLoadingHelper = new LoadingDialogHelper();
    final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    /**
     * pageIndex is both the count of pages fetched and the page sent; unlike the grouped list
     * there is no separate pageNo.
     */
    int pageIndex = 1, totalPages = 1;
    /**
     * The flat list of bills given to TwoLineAdapter.
     */
    final List<MedicalCostDetail> detailList = new ArrayList<MedicalCostDetail>();
    PaginationListView listView;
    TwoLineAdapter<MedicalCostDetail> adapter;
    TextView emptyView;
    /**
     * hosName is read from prefs in onCreate; visitNo and paySeq, with platOrderId, hold the
     * selected bill for loadByPayState.
     */
    String lastDate = "", visitDate, visitNo, paySeq, hosName, totalCost;
    int platOrderId;
    RadioGroup payStateGroup;
    /**
     * Uses the PayState value rather than its code, sent as payState; it starts on the unpaid
     * state.
     */
    String payStateValue = ReportConfigFlags.PayState.NOT.getValue();

    private final HttpClient.ResponseCallback responseHandler = new ExamSettlementListTyResponseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_settlement_list_ty);
        setTitle("诊间结算");
        // Read once here and passed on to the detail screen as the hosName extra.
        hosName = AppPreferences.getString("settlementHosName", "");
        emptyView = (TextView) findViewById(R.id.tv_empty);
        // Fixed unpaid-case text, set once in onCreate and not changed per tab here.
        emptyView.setText("您暂无未付费信息!");
        emptyView.setOnClickListener(new ExamSettlementListTyNoopClickListener(this));
        listView = (PaginationListView) findViewById(R.id.lv_settlement);
        adapter = new TwoLineAdapter<MedicalCostDetail>(this, detailList) {
            @Override
            protected String[] lines(MedicalCostDetail detail) {
                // Each row shows visit date and department, then cost type and total, e.g. a
                // totalCost of 30 shows as ¥30 after the type name.
                return new String[] { detail.getVisitDate() + " " + detail.getDeptName(),
                        detail.getCostTypeName() + " ¥" + detail.getTotalCost() };
            }
        };
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        payStateGroup = (RadioGroup) findViewById(R.id.rg_pay_state);
        payStateGroup.setOnCheckedChangeListener(new PayStatusCheckedListener(this));
        // First fetch with pageIndex 1, so the loading dialog shows.
        refresh();
    }

    /** Requests page pageIndex of the registration's bills in payStateValue. */
    void refresh() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("psnId", AppPreferences.getString("psnId", ""));
            json.put("hosId", AppPreferences.getString("settlementHosId", ""));
            // settlementAppointmentNumber is read from prefs, so the registration must be stored
            // there before this screen loads.
            json.put("appointmentNumber", AppPreferences.getString("settlementAppointmentNumber", ""));
            json.put("payState", payStateValue);
            json.put("pageNo", pageIndex);
            json.put("pageSize", "10");
        } catch (JSONException e) {
            LogUtils.error(e.getMessage());
            return;
        }
        // Only page 1 blocks with the dialog; further pages load without it.
        if (pageIndex == 1) {
            loadingHelper.show(this, "正在加载中...", new ExamSettlementListTyLoadingCallback(this));
        }
        // 101101, as the grouped list; the appointment number keeps one registration's bills.
        httpClient.request("101101", json.toString(), AppPreferences.getString("token", ""), responseHandler, 1);
    }

    @Override
    public void loadMore() {
        // Moves to the next page before refresh sends it, e.g. 1 becomes 2.
        pageIndex++;
        refresh();
    }

    /** Opens the chosen bill, asking for it in the pay state of the tab it was chosen on. */
    void loadByPayState(String payState) {
        Intent intent = new Intent(this, ExamSettlementDetailTyActivity.class);
        intent.putExtra("platOrderId", platOrderId);
        // hosId is read from prefs when the bill is opened, not from a field.
        intent.putExtra("hosId", AppPreferences.getString("settlementHosId", ""));
        intent.putExtra("visitNo", visitNo);
        intent.putExtra("paySeq", paySeq);
        intent.putExtra("hosName", hosName);
        intent.putExtra("payState", payState);
        startActivityForResult(intent, 1);
    }

    /** The detail is left, by its 返回 too: a bill paid there leaves the unpaid tab. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return, paid or not, restarts from page 1 so the current tab is refetched.
        pageIndex = 1;
        refresh();
    }
}
