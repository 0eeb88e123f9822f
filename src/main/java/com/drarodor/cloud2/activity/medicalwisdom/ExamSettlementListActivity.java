/*
 * Shows the settlement hospital's bills as day groups with their cost items beneath, switchable
 * between pay states and paged as the list scrolls. loadList builds a 101101 query from the stored
 * psnId and settlementHosId plus payStateCode, keyword and pageNo, and MedicalCostResponseHandler
 * handles the reply. loadMore advances the page; the checked-change listener and a return from the
 * detail both lead back into loadList. Opening a bill relies on platOrderIdSel, hosIdSel and
 * visitNoSel already holding the tapped row when loadByPayState runs.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.MedicalCostDay;
import com.drarodor.cloud2.activity.bean.MedicalCostDetail;
import com.drarodor.cloud2.adapter.TwoLineGroupAdapter;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.PaginationExpandableListView;
import com.drarodor.cloud2.view.PaginationListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The settlement hospital's bills of the user, grouped by day, on an unpaid and a paid tab, a page
 * of days at a time. A bill opens its detail, where it is paid.
 */
public class ExamSettlementListActivity extends BaseActivity implements PaginationListView.PaginationLoadListener {
    /**
     * Static helper shared by every instance; the loading callback shows it when the per-instance
     * dialog is cancelled.
     */
    static LoadingDialogHelper sharedLoadingHelper = new LoadingDialogHelper();
    final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    /**
     * pageIndex counts pages fetched and pageNo is what the request sends; loadMore keeps them
     * equal and onActivityResult resets both to 1.
     */
    int pageIndex = 1, totalPages = 1, pageNo = 1;
    /**
     * Passed together to the adapter as the day groups and the bills under them.
     */
    final List<MedicalCostDay> groupList = new ArrayList<MedicalCostDay>();
    final List<List<MedicalCostDetail>> childList = new ArrayList<List<MedicalCostDetail>>();
    PaginationExpandableListView listView;
    TwoLineGroupAdapter<MedicalCostDay, MedicalCostDetail> adapter;
    View emptyView, listHeader, listFooter;
    /**
     * payStateCode starts at the unpaid code, so the first load lists unpaid bills; keyword is
     * sent empty as set here.
     */
    String lastDate = "", keyword = "", payStateCode = ReportConfigFlags.PayState.NOT.getCode();
    /**
     * The tapped bill's identifiers, read by loadByPayState when it builds the detail intent.
     */
    int platOrderIdSel;
    String hosIdSel, visitNoSel;
    RadioGroup payStateGroup;

    /**
     * One handler per activity serves every page request, so replies land on this instance.
     */
    private final HttpClient.ResponseCallback responseHandler = new MedicalCostResponseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_settlement_list);
        setTitle("诊间结算");
        emptyView = findViewById(R.id.tv_empty);
        listHeader = findViewById(R.id.tv_list_header);
        listFooter = findViewById(R.id.v_list_footer);
        ((TextView) listHeader).setText(AppPreferences.getString("settlementHosName", ""));
        listView = (PaginationExpandableListView) findViewById(R.id.lv_settlement);
        adapter = new TwoLineGroupAdapter<MedicalCostDay, MedicalCostDetail>(this, groupList, childList) {
            @Override
            protected String[] groupLines(MedicalCostDay day) {
                // A group shows the visit date and weekday on its first line and the hospital name
                // on its second.
                return new String[] { day.getVisitDate() + " " + day.getWeekday(), day.getHosName() };
            }

            @Override
            protected String[] childLines(MedicalCostDetail detail) {
                // A bill shows department and cost type, then its total behind a yuan sign, e.g.
                // ¥12.5 for a totalCost of 12.5.
                return new String[] { detail.getDeptName() + " " + detail.getCostTypeName(), "¥" + detail.getTotalCost() };
            }
        };
        listView.setAdapter(adapter);
        // Lets the paginating list call loadMore when it wants more rows.
        listView.setOnLoadListener(this);
        payStateGroup = (RadioGroup) findViewById(R.id.rg_pay_state);
        // Tab changes go through ExamSettlementListCheckedListener, which holds this activity.
        payStateGroup.setOnCheckedChangeListener(new ExamSettlementListCheckedListener(this));
        loadList();
    }

    /** Requests page pageNo of the bills in the checked pay state. */
    void loadList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("psnId", AppPreferences.getString("psnId", ""));
            json.put("hosId", AppPreferences.getString("settlementHosId", ""));
            json.put("payState", payStateCode);
            json.put("keyword", keyword);
            json.put("pageNo", pageNo);
            json.put("pageSize", "10");
        } catch (JSONException e) {
            LogUtils.error(e.getMessage());
            return;
        }
        // Only the first page shows the blocking dialog; e.g. loadMore from page 1 sends pageNo 2
        // with no dialog.
        if (pageIndex == 1) {
            loadingHelper.show(this, "正在加载中...", new ExamSettlementListLoadingCallback(this));
        }
        // 101101: the user's bills of a hospital by day, one page of days.
        httpClient.request("101101", json.toString(), AppPreferences.getString("token", ""), responseHandler, 1);
    }

    @Override
    public void loadMore() {
        // Pre-increment moves pageIndex and pageNo together to the next page before the request,
        // e.g. from 1 to 2.
        pageNo = ++pageIndex;
        loadList();
    }

    /** Opens the chosen bill, asking for it in the pay state of the tab it was chosen on. */
    void loadByPayState(String payState) {
        Intent intent = new Intent(this, ExamSettlementDetailActivity.class);
        // The extras come from the Sel fields, so they describe whichever bill was last selected.
        intent.putExtra("platOrderId", platOrderIdSel);
        intent.putExtra("hosId", hosIdSel);
        intent.putExtra("visitNo", visitNoSel);
        intent.putExtra("payState", payState);
        startActivityForResult(intent, 1);
    }

    /** The detail is left, by its 返回 too: a bill paid there leaves the unpaid tab. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code, even a plain back, so the list is refetched from page 1 with
        // the dialog and reflects payments made in the detail.
        pageNo = pageIndex = 1;
        loadList();
    }
}
