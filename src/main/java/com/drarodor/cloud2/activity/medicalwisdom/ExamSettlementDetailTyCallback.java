/*
 * Handles the three HTTP replies of the second exam settlement detail screen and writes them into
 * ExamSettlementDetailTyActivity fields and views. Request code 1 fills the bill: title, total,
 * patient, ID card, hospital (with a default name), card, invoice and transaction rows, and time.
 * It also stores qrValue and the extend array, maps the pay state to a label, pay button, QR
 * layout and savedUnPay, and rebuilds a cost list that also carries amount, spec and units.
 * Request code 2 fills the disclaimer. Request code 3 shows the paid state and reloads the bill.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Html;
import android.view.View;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.SettlementCostItem;
import com.drarodor.cloud2.common.DateUtils;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one activity and reads and writes its package-visible fields directly,
 * including qrValue, which the QR click listener reads later.
 */
class ExamSettlementDetailTyCallback implements HttpClient.ResponseCallback {
    private final ExamSettlementDetailTyActivity activity;

    ExamSettlementDetailTyCallback(ExamSettlementDetailTyActivity activity) {
        this.activity = activity;
    }

    /**
     * TargetApi only silences lint API-level warnings for this method; it has no effect at run
     * time.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onResponse(String responseMessage, int requestCode) {
        JSONObject jsonObject = JsonUtils.parseObject(responseMessage);
        if (requestCode == 1) {
            if (jsonObject != null) {
                String code = JsonUtils.getString(jsonObject, "code");
                if ("0".equals(code)) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                    // Cleared before data is checked, so a success reply without data leaves an
                    // empty cost list.
                    activity.costList.clear();
                    if (data != null) {
                        activity.totalCost = JsonUtils.getDouble(data, "totalCost");
                        String patName = JsonUtils.getString(data, "patName");
                        JsonUtils.getString(data, "cardType");
                        JsonUtils.getString(data, "cardTypeName");
                        String cardNumber = JsonUtils.getString(data, "cardNumber");
                        String payState = JsonUtils.getString(data, "payState");
                        // Kept on the activity rather than in a local, so the raw creation time
                        // stays available to other activity code after this reply.
                        activity.createTime = JsonUtils.getString(data, "createTime");
                        if (StringUtils.isNotEmpty(JsonUtils.getString(data, "hosId"))) {
                            activity.hosId = JsonUtils.getString(data, "hosId");
                        }
                        String hosName = JsonUtils.getString(data, "hosName");
                        String invoiceNum = JsonUtils.getString(data, "invoiceNum");
                        String transactNo = JsonUtils.getString(data, "transactNo");
                        JsonUtils.getString(data, "qrCode");
                        // Stored for ExamSettlementDetailTyQrClickListener, which passes it as the
                        // "qrCodeUrl" extra when the QR area is tapped.
                        activity.qrValue = JsonUtils.getString(data, "qrValue");
                        activity.extendArray = JsonUtils.getJSONArray(data, "extend");
                        // The title is reset to defaultTitle on every successful bill reply.
                        activity.titleText.setText(activity.defaultTitle);
                        activity.totalCostText.setText(StringUtils.formatMoney(activity.totalCost));
                        activity.setValueOrGone(patName, activity.patNameText, activity.patNameRow);
                        // Set with setText instead of setValueOrGone, so the ID card row's
                        // visibility is not changed here even when the stored value is empty.
                        activity.idcardText.setText(AppPreferences.getString("idcard", ""));
                        // An empty hospital name from the reply falls back to the activity's
                        // defaultHosName before the row is set.
                        if(StringUtils.isEmpty(hosName)){
                            hosName = activity.defaultHosName;
                        }
                        activity.setValueOrGone(hosName, activity.hosNameText, activity.hosNameRow);
                        activity.setValueOrGone(cardNumber, activity.cardNumberText, activity.cardNumberRow);
                        activity.setValueOrGone(invoiceNum, activity.invoiceNumText, activity.invoiceNumRow);
                        activity.setValueOrGone(transactNo, activity.transactNoText, activity.transactNoRow);
                        // This first pass shows the QR layout whenever qrValue is non-empty; the
                        // pay-state branches below may override it. For example, payState NOT with
                        // a non-empty qrValue makes the layout visible here and then hides it
                        // again a few lines down.
                        if (StringUtils.isNotEmpty(activity.qrValue)) {
                            activity.qrCodeLayout.setVisibility(View.VISIBLE);
                        } else {
                            activity.qrCodeLayout.setVisibility(View.GONE);
                        }
                        // Four pay-state codes are recognised. Any other value leaves the label,
                        // pay button and savedUnPay unchanged and keeps the QR visibility set just
                        // above.
                        if (StringUtils.isNotEmpty(payState) && payState.equals(ReportConfigFlags.PayState.YES.getCode())) {
                            activity.payStateText.setText(ReportConfigFlags.PayState.YES.getText());
                            activity.payStateText.setTextColor(activity.getResources().getColor(R.color.gray_settlement_tv_value));
                            activity.payButton.setVisibility(View.GONE);
                            if (StringUtils.isNotEmpty(activity.qrValue)) {
                                activity.qrCodeLayout.setVisibility(View.VISIBLE);
                            } else {
                                activity.qrCodeLayout.setVisibility(View.GONE);
                            }
                            activity.savedUnPay = false;
                        } else if (StringUtils.isNotEmpty(payState) && payState.equals(ReportConfigFlags.PayState.NOT.getCode())) {
                            activity.payStateText.setText(ReportConfigFlags.PayState.NOT.getText());
                            activity.payStateText.setTextColor(activity.getResources().getColor(R.color.red_tv_pay_state));
                            activity.payButton.setVisibility(View.VISIBLE);
                            activity.qrCodeLayout.setVisibility(View.GONE);
                            activity.savedUnPay = false;
                        } else if (StringUtils.isNotEmpty(payState) && payState.equals(ReportConfigFlags.PayState.SAVED_UN_PAY.getCode())) {
                            // Shows the same unpaid text as NOT. savedUnPay set to true makes the
                            // pay button's listener show the paid state instead of calling confirmPay.
                            activity.payStateText.setText(ReportConfigFlags.PayState.NOT.getText());
                            activity.payStateText.setTextColor(activity.getResources().getColor(R.color.red_tv_pay_state));
                            activity.payButton.setVisibility(View.VISIBLE);
                            activity.qrCodeLayout.setVisibility(View.GONE);
                            activity.qrCodeLayout.setVisibility(View.GONE);
                            activity.savedUnPay = true;
                        } else if (StringUtils.isNotEmpty(payState) && payState.equals(ReportConfigFlags.PayState.FAIL.getCode())) {
                            activity.payStateText.setText(ReportConfigFlags.PayState.FAIL.getText());
                            activity.payStateText.setTextColor(activity.getResources().getColor(R.color.gray_settlement_tv_value));
                            activity.payButton.setVisibility(View.GONE);
                            activity.qrCodeLayout.setVisibility(View.GONE);
                            activity.qrCodeLayout.setVisibility(View.GONE);
                            activity.savedUnPay = false;
                            activity.showTipDialog("提示", "付费确认失败，请至院内服务窗口咨询", "确认");
                        }
                        // With an empty createTime the time view is left untouched.
                        if (StringUtils.isNotEmpty(activity.createTime)) {
                            String displayTime = activity.createTime;
                            try {
                                displayTime = DateUtils.convert(activity.createTime, DateUtils.SOURCE_FORMAT, DateUtils.TARGET_FORMAT);
                            } catch (Exception e) {
                                // keep the raw time when it cannot be reformatted
                            }
                            activity.setValueOrGone(displayTime, activity.createTimeText, null);
                        }

                        // Each entry for which getJSONObject gives a non-null object becomes a
                        // SettlementCostItem carrying type code, name, cost, amount, spec and
                        // units; other entries are skipped.
                        JSONArray costArray = JsonUtils.getJSONArray(data, "costList");
                        if (costArray != null && costArray.length() > 0) {
                            for (int i = 0; i < costArray.length(); i++) {
                                JSONObject costObject = JsonUtils.getJSONObject(costArray, i);
                                if (costObject != null) {
                                    SettlementCostItem costItem = new SettlementCostItem();
                                    costItem.setSubCostTypeCode(JsonUtils.getString(costObject, "subCostTypeCode"));
                                    costItem.setSubCostTypeName(JsonUtils.getString(costObject, "subCostTypeName"));
                                    costItem.setSubCost(JsonUtils.getDouble(costObject, "subCost"));
                                    costItem.setAmount(JsonUtils.getString(costObject, "amount"));
                                    costItem.setItemSpec(JsonUtils.getString(costObject, "itemSpec"));
                                    costItem.setUnits(JsonUtils.getString(costObject, "units"));
                                    activity.costList.add(costItem);
                                }

                            }
                        }
                    }
                    // Runs even when data was null, so the adapter shows the cleared list.
                    activity.costAdapter.notifyDataSetChanged();
                    // The layout is shown only when at least one cost item was added.
                    if (activity.costList != null && activity.costList.size() > 0) {
                        activity.costListLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.costListLayout.setVisibility(View.GONE);
                    }
                    // Called after the adapter and layout are updated, so refreshCostList sees the
                    // rebuilt list.
                    activity.refreshCostList();
                } else if (JsonUtils.getString(jsonObject, "code").equals("501")) {
                    BaseActivity.getCaptcha();
                } else {
                    String messageOut = JsonUtils.getString(jsonObject, "messageOut");
                    // An absent or empty messageOut shows nothing.
                    if (messageOut == null || messageOut.equals("")) {

                    } else {
                        activity.alertMyDialog(messageOut);
                    }
                }
            }
        } else if (requestCode == 2) {
            // Request code 2 loads the disclaimer text.
            if (jsonObject != null) {
                String code = JsonUtils.getString(jsonObject, "code");
                if ("0".equals(code)) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                    // With no data object, or empty content, the bundled disclaimer string is used
                    // instead.
                    if (data != null) {
                        String content = JsonUtils.getString(data, "content");
                        if (StringUtils.isNotEmpty(content)) {
                            // Server content is rendered as HTML.
                            activity.disclaimerText.setText(Html.fromHtml(content));
                        } else {
                            activity.disclaimerText.setText(activity.getString(R.string.exam_settlement_disclaimer_tip));
                        }
                    } else {
                        activity.disclaimerText.setText(activity.getString(R.string.exam_settlement_disclaimer_tip));
                    }

                } else if (JsonUtils.getString(jsonObject, "code").equals("501")) {
                    BaseActivity.getCaptcha();
                } else {
                    String messageOut = JsonUtils.getString(jsonObject, "messageOut");
                    if (messageOut == null || messageOut.equals("")) {

                    } else {
                        activity.alertMyDialog(messageOut);
                    }
                }
            }
        } else if (requestCode == 3) {
            if (jsonObject != null) {
                String code = JsonUtils.getString(jsonObject, "code");
                if ("0".equals(code)) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                    if (data != null) {
                        // Runs only when the code is "0" and a data object is present; the bill is
                        // then read again, with its invoice and QR code.
                        activity.showPaidState();
                        activity.loadDetail();
                    }
                } else if (JsonUtils.getString(jsonObject, "code").equals("501")) {
                    BaseActivity.getCaptcha();
                } else {
                    // Payment errors go to showMessageDialog with a title and button, not the
                    // alertMyDialog used for request codes 1 and 2.
                    String messageOut = JsonUtils.getString(jsonObject, "messageOut");
                    if (messageOut == null || messageOut.equals("")) {

                    } else {
                        activity.showMessageDialog("提示", messageOut, "确定");
                    }
                }
            }
        }
        // Runs after every branch, including unparsed replies and unknown request codes.
        activity.loadingHelper.dismiss();
    }
}
