/*
 * Opens the settlement list screen for the tapped appointment. The tapped child supplies the
 * appointment and transaction numbers, and its group's date entry supplies the hospital, patient
 * and date. All of these are written to AppPreferences under settlement keys before the activity
 * starts, so the next screen gets them through preferences rather than intent extras.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.drarodor.cloud2.activity.bean.ExamSettlementDate;
import com.drarodor.cloud2.activity.bean.ExamSettlementItem;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

class ExamSettlementRegisterChildClickListener implements ExpandableListView.OnChildClickListener {

    final ExamSettlementRegisterResponseHandler responseHandler;

    ExamSettlementRegisterChildClickListener(ExamSettlementRegisterResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ExamSettlementItem item = responseHandler.activity.detailGroupList.get(groupPosition).get(childPosition);
        ExamSettlementDate date = responseHandler.activity.dayList.get(groupPosition);

        Intent intent = new Intent(responseHandler.activity, ExamSettlementListTyActivity.class);
        AppPreferences.putString("settlementAppointmentNumber", item.getAppointmentNumber());
        AppPreferences.putString("settlementHosId", date.getHosId());
        // When the date entry has an empty hospital name, the activity's hosName is stored
        // instead.
        if (StringUtils.isEmpty(date.getHosName())) {
            AppPreferences.putString("settlementHosName", responseHandler.activity.hosName);
        } else {
            AppPreferences.putString("settlementHosName", date.getHosName());
        }
        AppPreferences.putString("settlementHosPatientId", date.getPatientId());
        AppPreferences.putString("settlementTransactNo", item.getTransactNo());
        AppPreferences.putString("settlementResDate", date.getResDate());

        responseHandler.activity.startActivity(intent);
        // Returning false leaves the click unconsumed, so the list still applies its default
        // handling.
        return false;
    }

}
