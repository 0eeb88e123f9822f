/*
 * Switches the exam settlement list between paid and unpaid bills when a radio button is checked.
 * Either choice hides the list header and footer, sets payStateCode to the matching PayState code,
 * clears the keyword, resets pageNo and pageIndex to 1, and calls loadList. Any other checked id
 * does nothing.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.widget.RadioGroup;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.common.ReportConfigFlags;

class ExamSettlementListCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final ExamSettlementListActivity activity;

    ExamSettlementListCheckedListener(ExamSettlementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_has_pay:
                activity.listHeader.setVisibility(View.GONE);
                activity.listFooter.setVisibility(View.GONE);
                activity.payStateCode = ReportConfigFlags.PayState.YES.getCode();
                // Keyword and both page counters are reset before loadList, so the new tab loads
                // from page 1 with an empty keyword instead of the previous tab's search and
                // position.
                activity.keyword = "";
                activity.pageNo = 1;
                activity.pageIndex = 1;
                activity.loadList();
                break;
            case R.id.rb_un_pay:
                activity.listHeader.setVisibility(View.GONE);
                activity.listFooter.setVisibility(View.GONE);
                activity.payStateCode = ReportConfigFlags.PayState.NOT.getCode();
                activity.keyword = "";
                activity.pageNo = 1;
                activity.pageIndex = 1;
                activity.loadList();
                break;
        }
    }
}
