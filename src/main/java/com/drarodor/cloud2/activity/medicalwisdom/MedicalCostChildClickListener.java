/*
 * Handles a tap on a cost item in the grouped list. It records the item's order id and visit
 * number, plus its day group's hospital id, as the selection on ExamSettlementListActivity. It
 * then reloads with the pay state of the checked radio button.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.widget.ExpandableListView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.bean.MedicalCostDay;
import com.drarodor.cloud2.activity.bean.MedicalCostDetail;
import com.drarodor.cloud2.common.ReportConfigFlags;

class MedicalCostChildClickListener implements ExpandableListView.OnChildClickListener {

    final MedicalCostResponseHandler responseHandler;

    MedicalCostChildClickListener(MedicalCostResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // groupPosition and childPosition index childList and groupList directly. The response
        // handler keeps these aligned with one child list per group.
        MedicalCostDetail detail = responseHandler.activity.childList.get(groupPosition).get(childPosition);
        MedicalCostDay medicalCostDay = responseHandler.activity.groupList.get(groupPosition);
        responseHandler.activity.platOrderIdSel = detail.getPlatOrderId();
        // The hospital id comes from the day group, not from the detail row.
        responseHandler.activity.hosIdSel = medicalCostDay.getHosId();
        responseHandler.activity.visitNoSel = detail.getVisitNo();

        if (responseHandler.activity.payStateGroup.getCheckedRadioButtonId() == R.id.rb_un_pay) {
            responseHandler.activity.loadByPayState(ReportConfigFlags.PayState.NOT.getValue());
        } else {
            responseHandler.activity.loadByPayState(ReportConfigFlags.PayState.YES.getValue());
        }
        // Returning false leaves the click for the list's default handling.
        return false;
    }

}
