/*
 * Handles a tap on a row of the flat settlement list. It copies the tapped row's order, visit and
 * payment identifiers into the activity, then reloads through loadByPayState with the pay state of
 * the checked radio button.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.bean.MedicalCostDetail;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;

class ExamSettlementListTyItemClickListener implements AdapterView.OnItemClickListener {

    final ExamSettlementListTyResponseHandler responseHandler;

    ExamSettlementListTyItemClickListener(ExamSettlementListTyResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into detailList, which the response handler fills
        // in the order the rows arrive.
        MedicalCostDetail detail = responseHandler.activity.detailList.get(position);
        responseHandler.activity.platOrderId = detail.getPlatOrderId();
        responseHandler.activity.visitDate = detail.getVisitDate();
        responseHandler.activity.visitNo = detail.getVisitNo();
        responseHandler.activity.paySeq = detail.getPaySeq();
        // Hospital name and total cost are only overwritten when the row has a non-empty value, so
        // an empty field keeps what the activity already held.
        if (StringUtils.isNotEmpty(detail.getHosName())) {
            responseHandler.activity.hosName = detail.getHosName();
        }
        if (StringUtils.isNotEmpty(detail.getTotalCost())) {
            responseHandler.activity.totalCost = detail.getTotalCost();
        }

        // Any checked id other than rb_un_pay counts as paid.
        if (responseHandler.activity.payStateGroup.getCheckedRadioButtonId() == R.id.rb_un_pay) {
            responseHandler.activity.loadByPayState(ReportConfigFlags.PayState.NOT.getValue());
        } else {
            responseHandler.activity.loadByPayState(ReportConfigFlags.PayState.YES.getValue());
        }
    }

}
