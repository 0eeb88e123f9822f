/*
 * Receives every reply sent for RegistrationDetailActivity and routes it by tag after dismissing
 * the loading dialog. Code "501" asks for a captcha, and any other non-"0" code shows an error
 * dialog. On success, detail and status replies fill the activity's fields and labels, refund and
 * cancel replies show a confirmation, and a QR reply draws the shown order's code. It writes
 * straight into the activity's package fields, which the message and pay listeners read later.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.common.TimeUtils;
import com.drarodor.cloud2.view.AlertDialogBuilder;
import com.drarodor.cloud2.zxing.encoding.QrCodeEncoder;
import com.google.zxing.WriterException;

import org.json.JSONArray;
import org.json.JSONObject;

/** The replies of the registration detail: detail and status (1/5), refund and cancel (2/6), QR code (3). */
class OrderResponseHandler implements HttpClient.ResponseCallback {
    final RegistrationDetailActivity activity;

    OrderResponseHandler(RegistrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int tag) {
        activity.loadingDialog.dismiss();
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        // data is read before the code is checked; for an error reply it is not used.
        JSONObject data = JsonUtils.getJSONObject(json, "data");
        if ("501".equals(code)) {
            BaseActivity.getCaptcha();
        } else if (!"0".equals(code)) {
            String messageOut = JsonUtils.getString(json, "messageOut");
            activity.alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
        } else if (tag == RegistrationDetailActivity.TYPE_DETAIL || tag == RegistrationDetailActivity.TYPE_STATUS) {
            showOrder(data);
        } else if (tag == RegistrationDetailActivity.TYPE_REFUND || tag == RegistrationDetailActivity.TYPE_CANCEL) {
            // setCancelable(false) leaves 确定, which runs confirmClickListener, as the way out of
            // this dialog.
            new AlertDialogBuilder(activity).builder()
                    .setMessage(tag == RegistrationDetailActivity.TYPE_REFUND ? "退号申请已提交" : "已取消")
                    .setPositiveButton("确定", activity.confirmClickListener).setCancelable(false).show();
        } else if (tag == RegistrationDetailActivity.TYPE_QRCODE) {
            showQrCode(JsonUtils.getJSONArray(data, "order"));
        }
    }

    /**
     * Stores the order's state fields in the activity first and the display labels next.
     * updateButtonsByStatus runs last so the buttons are chosen from the status just stored.
     */
    private void showOrder(JSONObject data) {
        activity.orderStatusCode = JsonUtils.getString(data, "status");
        activity.registerMode = JsonUtils.getString(data, "resType");
        // The pay window runs from the order's creation to the server's time now.
        activity.startTime = JsonUtils.getString(data, "createTime");
        activity.endTime = JsonUtils.getString(data, "serverTime");
        activity.numId = JsonUtils.getString(data, "numId");
        activity.hosPlatCode = JsonUtils.getString(data, "hosPlatCode");
        activity.cancelOrderState = JsonUtils.getString(data, "cancelOrderState");
        // Example: startTime "08:00" with endTime "08:30" gives "08:00~08:30"; an empty endTime
        // leaves just "08:00".
        String period = JsonUtils.getString(data, "startTime");
        if (StringUtils.isNotEmpty(JsonUtils.getString(data, "endTime"))) {
            period += "~" + JsonUtils.getString(data, "endTime");
        }
        activity.registrationDateText.setText(JsonUtils.getString(data, "resDate") + "  "
                + TimeUtils.getTimeSignText(JsonUtils.getString(data, "ampm")) + "  " + period);
        activity.registrationDepartText.setText(JsonUtils.getString(data, "deptName"));
        activity.hosNameText.setText(JsonUtils.getString(data, "hosName"));
        activity.doctorText.setText(JsonUtils.getString(data, "docName"));
        activity.patientNameText.setText(JsonUtils.getString(data, "name"));
        activity.idCardText.setText(JsonUtils.getString(data, "idCard"));
        activity.phoneText.setText(JsonUtils.getString(data, "phone"));
        activity.cardNumText.setText(JsonUtils.getString(data, "cardNumber"));
        activity.typeText.setText(JsonUtils.getString(data, "categorName"));
        activity.feeText.setText(JsonUtils.getString(data, "fee"));
        // The unit label is always set to 元, whatever the reply holds.
        activity.unitText.setText("元");
        activity.registrationNumText.setText(JsonUtils.getString(data, "orderNum"));
        activity.appointmentNumberText.setText(JsonUtils.getString(data, "takeCode"));
        activity.updateButtonsByStatus();
    }

    /** The QR code of this order's take code, when the order is among the open ones. */
    private void showQrCode(JSONArray orders) {
        // Walks the open orders for the one whose orderId equals activity.orderId. A null orderId
        // or a null array matches nothing and falls through to the "no code" dialog.
        for (int i = 0; orders != null && i < orders.length(); i++) {
            JSONObject order = JsonUtils.getJSONObject(orders, i);
            if (activity.orderId != null && activity.orderId.equals(JsonUtils.getString(order, "orderId"))) {
                try {
                    // Encodes the take code with size argument 400; a WriterException shows an
                    // error dialog instead of the image.
                    Bitmap code = QrCodeEncoder.encode(JsonUtils.getString(order, "takeCode"), 400);
                    ImageView image = (ImageView) activity.findViewById(R.id.iv_qrcode);
                    image.setImageBitmap(code);
                    // A tap on the shown image goes to the activity's dismissClickListener.
                    image.setOnClickListener(activity.dismissClickListener);
                    image.setVisibility(View.VISIBLE);
                } catch (WriterException e) {
                    activity.alertMyDialog("二维码生成失败");
                }
                // Returns after the first match, so the dialog below is reached only when no order
                // matched.
                return;
            }
        }
        activity.alertMyDialog("该订单暂无二维码");
    }
}
