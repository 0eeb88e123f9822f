/*
 * Shows one settlement bill and lets the user pay it. onCreate reads hosId, builds the views, then
 * asks for the bill detail (tag 1) and the disclaimer (tag 2); paying sends tag 3. Every request
 * goes through request, which adds the bill's identifying keys and hands the reply to
 * responseCallback. A subclass replaces responseCallback, loadingCallback and dialogButtonListener
 * to change how replies, cancels and dialog buttons are handled.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.SettlementCostItem;
import com.drarodor.cloud2.adapter.TwoLineAdapter;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.common.ViewUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.AlertDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A bill of the settlement list (extras platOrderId, hosId, visitNo, payState): its costs, its pay
 * state, the hospital's disclaimer and the pay button. Started for a result: RESULT_OK once paid.
 */
public class ExamSettlementDetailActivity extends BaseActivity {
    /**
     * This field is static, so all instances share it. ExamSettlementDetailLoadingCallback
     * dismisses it together with loadingHelper.
     */
    static LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
    /**
     * This screen's own loading dialog, shown for the detail and pay requests but not for the
     * disclaimer.
     */
    final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    /**
     * costAdapter is built over this list, so a refresh only shows changes made to this same list
     * object.
     */
    final List<SettlementCostItem> costList = new ArrayList<SettlementCostItem>();
    double totalCost;
    String hosId;
    TextView totalCostText, patNameText, cardNumberText, hosNameText, idcardText, createTimeText, payStateText,
            disclaimerText;
    View patNameRow, cardNumberRow, hosNameRow, idcardRow, payButton, costListLayout;
    ListView costListView;
    TwoLineAdapter<SettlementCostItem> costAdapter;
    boolean savedUnPay;
    /**
     * Set in initViews. A subclass overwrites it after super.initViews, so its own handler gets
     * every reply.
     */
    HttpClient.ResponseCallback responseCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_settlement_detail);
        setTitle("结算详情");
        // hosId is read before initViews and before the requests, because request puts it into
        // every body.
        hosId = getIntent().getStringExtra("hosId");
        initViews();
        loadDetail();
        // An empty body is enough here, since request fills in the bill's keys.
        request("101103", new JSONObject(), 2);
    }

    void initViews() {
        backButton.setOnClickListener(new ExamSettlementDetailCloseClickListener(this));
        // Created before any request goes out, because request passes this field to httpClient.
        responseCallback = new ExamSettlementDetailCallback(this);
        totalCostText = (TextView) findViewById(R.id.tv_total_cost);
        patNameText = (TextView) findViewById(R.id.tv_pat_name);
        cardNumberText = (TextView) findViewById(R.id.tv_card_number);
        hosNameText = (TextView) findViewById(R.id.tv_hos_name);
        idcardText = (TextView) findViewById(R.id.tv_idcard);
        createTimeText = (TextView) findViewById(R.id.tv_create_time);
        payStateText = (TextView) findViewById(R.id.tv_pay_state);
        disclaimerText = (TextView) findViewById(R.id.tv_disclaimer);
        patNameRow = findViewById(R.id.ll_pat_name);
        cardNumberRow = findViewById(R.id.ll_card_number);
        hosNameRow = findViewById(R.id.ll_hos_name);
        idcardRow = findViewById(R.id.ll_idcard);
        costListLayout = findViewById(R.id.ll_cost_list);
        costListView = (ListView) findViewById(R.id.lv_cost_list);
        costAdapter = new TwoLineAdapter<SettlementCostItem>(this, costList) {
            @Override
            protected String[] lines(SettlementCostItem item) {
                // Each cost row has two lines: the sub cost type name, and the amount formatted by
                // StringUtils.formatMoney with a ¥ prefix.
                return new String[] { item.getSubCostTypeName(), "¥" + StringUtils.formatMoney(item.getSubCost()) };
            }
        };
        costListView.setAdapter(costAdapter);
        payButton = findViewById(R.id.btn_pay);
        // The pay button's default action. A subclass may replace this listener in its own
        // initViews.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPay();
            }
        });
    }

    void loadDetail() {
        JSONObject json = new JSONObject();
        try {
            // payState is passed on exactly as the caller gave it. A missing extra leaves the key
            // out, because org.json's put with a null value removes the mapping.
            json.put("payState", getIntent().getStringExtra("payState"));
        } catch (JSONException e) {
            // A failure here is only logged, and the request is still sent.
            LogUtils.error(e.getMessage());
        }
        request("101102", json, 1);
    }

    void confirmPay() {
        JSONObject json = new JSONObject();
        try {
            // paySeq comes from the intent the same way; if the extra is missing, the key is
            // absent.
            json.put("paySeq", getIntent().getStringExtra("paySeq"));
        } catch (JSONException e) {
            LogUtils.error(e.getMessage());
        }
        request("101104", json, 3);
    }

    /**
     * Sends one of the bill's requests, with the bill's keys: 101102 its detail (tag 1), 101103 the
     * hospital's disclaimer (tag 2), 101104 its payment (tag 3).
     */
    void request(String code, JSONObject json, int tag) {
        // Without a network only a message is shown. No dialog opens and nothing is sent, so the
        // response callback never runs for this call.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        try {
            // The same four keys go into every request and overwrite any the caller put: psnId
            // from preferences (empty when unset), hosId, platOrderId as an int (0 when missing)
            // and visitNo.
            json.put("psnId", AppPreferences.getString("psnId", ""));
            json.put("hosId", hosId);
            json.put("platOrderId", getIntent().getIntExtra("platOrderId", 0));
            json.put("visitNo", getIntent().getStringExtra("visitNo"));
        } catch (JSONException e) {
            LogUtils.error(e.getMessage());
            // If adding a key throws, nothing is sent and no dialog is left open.
            return;
        }
        // The disclaimer (tag 2) loads quietly with no dialog. Tag 3 shows 正在付费..., and every
        // other tag shows 正在加载中....
        if (tag != 2) {
            loadingHelper.show(this, tag == 3 ? "正在付费..." : "正在加载中...", loadingCallback());
        }
        // The stored token, empty when unset, goes with every request. The tag comes back in
        // onResponse, so one callback can tell the three replies apart.
        httpClient.request(code, json.toString(), AppPreferences.getString("token", ""), responseCallback, tag);
    }

    /**
     * Overridable, so that a subclass can supply its own cancel handling for the loading dialog.
     */
    LoadingDialogHelper.LoadingCallback loadingCallback() {
        return new ExamSettlementDetailLoadingCallback(this);
    }

    /** Shows the value in the text and its row, or hides the row when there is no value. */
    void setValueOrGone(String value, TextView text, View row) {
        // An empty value leaves the old text in place; only the row is hidden.
        if (StringUtils.isNotEmpty(value)) {
            text.setText(value);
        }
        // A null row is allowed. The text is then set when a value exists, but nothing is ever
        // hidden.
        if (row != null) {
            row.setVisibility(StringUtils.isNotEmpty(value) ? View.VISIBLE : View.GONE);
        }
    }

    void showTipDialog(String title, String message, String button) {
        showMessageDialog(title, message, button);
    }

    void showMessageDialog(String title, String message, String button) {
        // The dialog is asked not to be cancelable, and its button's listener comes from
        // dialogButtonListener, which a subclass can override.
        new AlertDialogBuilder(this).builder().setTitle(title).setMessage(message)
                .setPositiveButton(button, dialogButtonListener()).setCancelable(false).show();
    }

    View.OnClickListener dialogButtonListener() {
        return new ExamSettlementDetailNoOpClickListener(this);
    }

    void refreshView() {
        ViewUtils.refreshView(costListView);
    }

    /** The bill is paid: the caller's list changes, and the bill is read again in its new state. */
    void onPaySuccess() {
        // RESULT_OK is set before the reload, so the caller sees the change even if the user
        // leaves while the detail is loading.
        setResult(RESULT_OK);
        loadDetail();
    }
}
