/*
 * Handles the three HTTP replies of the exam settlement detail screen and writes their results
 * straight into the package-visible fields and views of ExamSettlementDetailActivity. Request code
 * 1 carries the bill. It sets the total, patient, card, hospital, ID card and time rows, maps the
 * pay state to a label, a colour, pay-button visibility and the savedUnPay flag, and rebuilds the
 * cost list behind the adapter. Request code 2 fills the disclaimer, and request code 3 reports a
 * payment through onPaySuccess. For each code, "0" means success, "501" calls
 * BaseActivity.getCaptcha, and any other code shows messageOut when it has text.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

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
 * Bound to one detail activity for its whole life; onResponse reads and writes that activity's
 * fields directly, so field names there must match the ones used here.
 */
class ExamSettlementDetailCallback implements HttpClient.ResponseCallback {
    private final ExamSettlementDetailActivity activity;

    ExamSettlementDetailCallback(ExamSettlementDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String responseMessage, int requestCode) {
        // When jsonObject is null, every request-code branch skips its body and only the loading
        // indicator is dismissed at the end.
        JSONObject jsonObject = JsonUtils.parseObject(responseMessage);
        if (requestCode == 1) {
            if (jsonObject != null) {
                String code = JsonUtils.getString(jsonObject, "code");
                if ("0".equals(code)) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                    // The list is cleared before data is checked. A success reply without a data
                    // object therefore empties the cost list instead of keeping the previous rows.
                    activity.costList.clear();
                    if (data != null) {
                        // Stored on the activity as well as shown, so other activity code can read
                        // the latest total.
                        activity.totalCost = JsonUtils.getDouble(data, "totalCost");
                        String patName = JsonUtils.getString(data, "patName");
                        JsonUtils.getString(data, "cardType");
                        JsonUtils.getString(data, "cardTypeName");
                        String cardNumber = JsonUtils.getString(data, "cardNumber");
                        String payState = JsonUtils.getString(data, "payState");
                        String createTime = JsonUtils.getString(data, "createTime");
                        // hosId is replaced only when the reply carries a non-empty value, so a
                        // reply without one keeps the hosId already on the activity.
                        if (StringUtils.isNotEmpty(JsonUtils.getString(data, "hosId"))) {
                            activity.hosId = JsonUtils.getString(data, "hosId");
                        }
                        String hosName = JsonUtils.getString(data, "hosName");
                        activity.totalCostText.setText(StringUtils.formatMoney(activity.totalCost));
                        activity.setValueOrGone(patName, activity.patNameText, activity.patNameRow);
                        activity.setValueOrGone(cardNumber, activity.cardNumberText, activity.cardNumberRow);
                        activity.setValueOrGone(hosName, activity.hosNameText, activity.hosNameRow);

                        // The ID card value comes from the locally stored "idcard" preference, not
                        // from the reply, with an empty string as the default when nothing is
                        // stored.
                        activity.setValueOrGone(AppPreferences.getString("idcard", ""), activity.idcardText, activity.idcardRow);
                        // With an empty createTime the time view is not touched, so it keeps
                        // whatever it showed before.
                        if (StringUtils.isNotEmpty(createTime)) {
                            String displayTime = createTime;
                            try {
                                displayTime = DateUtils.convert(createTime, DateUtils.SOURCE_FORMAT, DateUtils.TARGET_FORMAT);
                            } catch (Exception e) {
                                // keep the raw time when it cannot be reformatted
                            }
                            // No row view is passed here, unlike the other fields, so only the
                            // time text view itself is handed to setValueOrGone.
                            activity.setValueOrGone(displayTime, activity.createTimeText, null);
                        }
                        // Four pay-state codes are recognised. Any other value, including an empty
                        // one, leaves the label, its colour, the pay button and savedUnPay exactly
                        // as they were.
                        if (StringUtils.isNotEmpty(payState) && payState.equals(ReportConfigFlags.PayState.YES.getCode())) {
                            activity.payStateText.setText(ReportConfigFlags.PayState.YES.getText());
                            activity.payStateText.setTextColor(activity.getResources().getColor(R.color.gray_settlement_tv_value));
                            activity.payButton.setVisibility(View.GONE);
                            activity.savedUnPay = false;
                        } else if (StringUtils.isNotEmpty(payState) && payState.equals(ReportConfigFlags.PayState.NOT.getCode())) {
                            activity.payStateText.setText(ReportConfigFlags.PayState.NOT.getText());
                            activity.payStateText.setTextColor(activity.getResources().getColor(R.color.red_tv_pay_state));
                            activity.payButton.setVisibility(View.VISIBLE);
                            activity.savedUnPay = false;
                        } else if (StringUtils.isNotEmpty(payState) && payState.equals(ReportConfigFlags.PayState.SAVED_UN_PAY.getCode())) {
                            activity.payStateText.setText(ReportConfigFlags.PayState.NOT.getText());
                            activity.payStateText.setTextColor(activity.getResources().getColor(R.color.red_tv_pay_state));
                            activity.payButton.setVisibility(View.VISIBLE);
                            activity.savedUnPay = true;
                        } else if (StringUtils.isNotEmpty(payState) && payState.equals(ReportConfigFlags.PayState.FAIL.getCode())) {
                            activity.payStateText.setText(ReportConfigFlags.PayState.FAIL.getText());
                            activity.payStateText.setTextColor(activity.getResources().getColor(R.color.gray_settlement_tv_value));
                            activity.payButton.setVisibility(View.GONE);
                            activity.savedUnPay = false;
                            activity.showTipDialog("提示", "付费确认失败，请至院内服务窗口咨询", "确认");
                        }

                        // Each entry for which getJSONObject gives a non-null object becomes one
                        // SettlementCostItem with its type code, type name and amount; other
                        // entries are skipped.
                        JSONArray costArray = JsonUtils.getJSONArray(data, "costList");
                        if (costArray != null && costArray.length() > 0) {
                            for (int i = 0; i < costArray.length(); i++) {
                                JSONObject costObject = JsonUtils.getJSONObject(costArray, i);
                                if (costObject != null) {
                                    SettlementCostItem costItem = new SettlementCostItem();
                                    costItem.setSubCostTypeCode(JsonUtils.getString(costObject, "subCostTypeCode"));
                                    costItem.setSubCostTypeName(JsonUtils.getString(costObject, "subCostTypeName"));
                                    costItem.setSubCost(JsonUtils.getDouble(costObject, "subCost"));
                                    activity.costList.add(costItem);
                                }

                            }
                        }
                    }
                    // Runs even when data was null, so the adapter redraws the just-cleared list
                    // and the layout is hidden.
                    activity.costAdapter.notifyDataSetChanged();
                    // Shown only with at least one item; for example, a costList of two objects
                    // makes the layout visible, and an empty or absent costList hides it.
                    if (activity.costList != null && activity.costList.size() > 0) {
                        activity.costListLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.costListLayout.setVisibility(View.GONE);
                    }
                    // Called last, after all fields and the cost list are set, so refreshView sees
                    // the finished state.
                    activity.refreshView();
                } else if (JsonUtils.getString(jsonObject, "code").equals("501")) {
                    BaseActivity.getCaptcha();
                } else {
                    String messageOut = JsonUtils.getString(jsonObject, "messageOut");
                    // An absent or empty messageOut shows nothing; only a non-empty text opens the
                    // alert.
                    if (messageOut == null || messageOut.equals("")) {

                    } else {
                        activity.alertMyDialog(messageOut);
                    }
                }
            }
        } else if (requestCode == 2) {
            // Request code 2 loads the disclaimer text shown on the detail screen.
            if (jsonObject != null) {
                String code = JsonUtils.getString(jsonObject, "code");
                if ("0".equals(code)) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                    // With no data object, or empty content, the bundled disclaimer string
                    // resource is shown instead of server text.
                    if (data != null) {
                        String content = JsonUtils.getString(data, "content");
                        if (StringUtils.isNotEmpty(content)) {
                            // Server content is rendered as HTML, so markup in it is turned into
                            // styled text.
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
            // Request code 3 is the payment reply; a success code without a data object does not
            // call onPaySuccess.
            if (jsonObject != null) {
                String code = JsonUtils.getString(jsonObject, "code");
                if ("0".equals(code)) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                    if (data != null) {
                        activity.onPaySuccess();
                    }
                } else if (JsonUtils.getString(jsonObject, "code").equals("501")) {
                    BaseActivity.getCaptcha();
                } else {
                    String messageOut = JsonUtils.getString(jsonObject, "messageOut");
                    if (messageOut == null || messageOut.equals("")) {

                    } else {
                        // Payment errors use showMessageDialog with a title and button text,
                        // unlike the plain alertMyDialog of request codes 1 and 2.
                        activity.showMessageDialog("提示", messageOut, "确定");
                    }
                }
            }
        }
        // Runs after whichever branch ran, including unparsed replies and unknown request codes.
        activity.loadingHelper.dismiss();
    }
}
