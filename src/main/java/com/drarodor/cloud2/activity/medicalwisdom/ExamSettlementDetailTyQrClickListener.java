/*
 * Opens ExamSettlementQrCodeTyActivity, passing the activity's qrValue as the "qrCodeUrl" extra.
 * qrValue is the value the detail callback last stored, and an empty one makes the click do
 * nothing.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.common.StringUtils;

class ExamSettlementDetailTyQrClickListener implements View.OnClickListener {
    private final ExamSettlementDetailTyActivity activity;

    ExamSettlementDetailTyQrClickListener(ExamSettlementDetailTyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotEmpty(activity.qrValue)) {
            Intent intent = new Intent(activity, ExamSettlementQrCodeTyActivity.class);
            intent.putExtra("qrCodeUrl", activity.qrValue);
            activity.startActivity(intent);
        }
    }
}
