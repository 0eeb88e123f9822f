/*
 * Picks the request code at click time from the hospital's stored HOS_CARD_CARD_SHOW setting for
 * activity.hosId; AreamReportActivity tells the scan results apart by that code.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.common.Constants.CardShowFlag;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.zxing.activity.CaptureActivity;

/**
 * Scans a code into the card number while the hospital shows that row, else into the
 * report number.
 */
class ScanImageClickListener implements View.OnClickListener {
    final AreamReportActivity activity;

    ScanImageClickListener(AreamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A missing setting defaults to empty, which does not equal CardShowFlag.YES's code, so
        // the scan goes to the report number.
        String cardShow = AppPreferences.getHospitalString("HOS_CARD_CARD_SHOW", activity.hosId, "");
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class),
                CardShowFlag.YES.getCode().equals(cardShow)
                        ? AreamReportActivity.REQUEST_CODE_CARD_SCAN : AreamReportActivity.REQUEST_CODE_REPORT_SCAN);
    }
}
