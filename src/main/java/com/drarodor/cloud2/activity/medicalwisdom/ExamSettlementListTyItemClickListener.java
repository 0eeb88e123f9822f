package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.bean.MedicalCostDetail;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;

/**
 * Copies the tapped row's fields into the activity, then reloads for the checked pay-state tab.
 */
class ExamSettlementListTyItemClickListener implements AdapterView.OnItemClickListener {

    final ExamSettlementListTyResponseHandler outer;

    ExamSettlementListTyItemClickListener(ExamSettlementListTyResponseHandler outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into detailList.
        MedicalCostDetail detail = outer.activity.detailList.get(position);
        outer.activity.platOrderId = detail.getPlatOrderId();
        outer.activity.visitDate = detail.getVisitDate();
        outer.activity.visitNo = detail.getVisitNo();
        outer.activity.paySeq = detail.getPaySeq();
        // Empty values leave the activity's previous hosName and totalCost in place.
        if (StringUtils.isNotEmpty(detail.getHosName())) {
            outer.activity.hosName = detail.getHosName();
        }
        if (StringUtils.isNotEmpty(detail.getTotalCost())) {
            outer.activity.totalCost = detail.getTotalCost();
        }

        if (outer.activity.payStateGroup.getCheckedRadioButtonId() == R.id.rb_un_pay) {
            outer.activity.loadByPayState(ReportConfigFlags.PayState.NOT.getValue());
        } else {
            outer.activity.loadByPayState(ReportConfigFlags.PayState.YES.getValue());
        }
    }

}
