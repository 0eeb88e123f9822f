/*
 * Extends the settlement detail by overriding the parent's hooks instead of onCreate. initViews
 * runs the parent's setup, then replaces the back, response and pay listeners and wires the
 * invoice, transaction and QR code rows. loadingCallback and dialogButtonListener return this
 * class's own handlers, so request and showMessageDialog in the parent use them. showPaidState
 * puts the screen into its paid state.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;

import org.json.JSONArray;

/**
 * A bill of a registration (ExamSettlementListTyActivity; extras as the settlement detail's, plus
 * paySeq and hosName): the settlement detail with the invoice and transaction numbers, and the QR
 * code of a paid bill.
 */
public class ExamSettlementDetailTyActivity extends ExamSettlementDetailActivity {
    String createTime, qrValue, defaultTitle, defaultHosName;
    JSONArray extendArray;
    TextView invoiceNumText, transactNoText;
    View invoiceNumRow, transactNoRow, qrCodeLayout;

    @Override
    void initViews() {
        // super.initViews must come first, because it finds the shared views and sets payButton
        // and responseCallback, which are overwritten below.
        super.initViews();
        // The title is read after onCreate's setTitle has already run, so it holds the screen's
        // starting title.
        defaultTitle = titleText.getText().toString();
        defaultHosName = getIntent().getStringExtra("hosName");
        backButton.setOnClickListener(new ExamSettlementDetailTyCloseClickListener(this));
        // Replacing the callback here is in time, because onCreate sends no request until
        // initViews has returned.
        responseCallback = new ExamSettlementDetailTyCallback(this);
        invoiceNumText = (TextView) findViewById(R.id.tv_invoice_num);
        transactNoText = (TextView) findViewById(R.id.tv_transact_no);
        invoiceNumRow = findViewById(R.id.ll_invoice_num);
        transactNoRow = findViewById(R.id.ll_transact_no);
        qrCodeLayout = findViewById(R.id.ll_qr_code);
        qrCodeLayout.setOnClickListener(new ExamSettlementDetailTyQrClickListener(this));
        payButton.setOnClickListener(new ExamSettlementDetailTyPayClickListener(this));
    }

    @Override
    LoadingDialogHelper.LoadingCallback loadingCallback() {
        return new ExamSettlementDetailTyLoadingCallback(this);
    }

    @Override
    View.OnClickListener dialogButtonListener() {
        return new ExamSettlementDetailTyNoOpClickListener(this);
    }

    /**
     * Redraws the cost list through the parent's refreshView.
     */
    void refreshCostList() {
        refreshView();
    }

    /** Shows the bill as paid, with its QR code when it has one; the caller's list changes. */
    void showPaidState() {
        payStateText.setText(ReportConfigFlags.PayState.YES.getText());
        payStateText.setTextColor(getResources().getColor(R.color.gray_settlement_tv_value));
        payButton.setVisibility(View.GONE);
        // The QR code layout shows only when qrValue is non-empty, so a paid bill without a code
        // keeps it hidden.
        qrCodeLayout.setVisibility(StringUtils.isNotEmpty(qrValue) ? View.VISIBLE : View.GONE);
        setResult(RESULT_OK);
    }
}
