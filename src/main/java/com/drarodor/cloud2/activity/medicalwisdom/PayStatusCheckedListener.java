/*
 * Switches the settlement list between unpaid and paid records when the radio selection changes.
 * Each branch hides the list and empty view, sets the empty text and payStateValue for the chosen
 * state, and resets lastDate, pageIndex and totalPages to a first-page state before calling
 * refresh. Any other id does nothing.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.widget.RadioGroup;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.common.ReportConfigFlags;

class PayStatusCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final ExamSettlementListTyActivity activity;

    PayStatusCheckedListener(ExamSettlementListTyActivity activity) {
        this.activity = activity;
    }

    // 单选按钮的点击事件
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_un_pay:
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setText("您暂无未付费信息!");
                // Both views stay hidden until the reply decides which one to show.
                activity.emptyView.setVisibility(View.GONE);
                activity.payStateValue = ReportConfigFlags.PayState.NOT.getValue();
                activity.lastDate = "";
                // Resetting pageIndex to 1 makes the next reply replace the list instead of
                // appending to it.
                activity.pageIndex = 1;
                activity.totalPages = 1;
                activity.refresh();
                break;

            case R.id.rb_has_pay:
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setText("您暂无已付费信息!");
                activity.emptyView.setVisibility(View.GONE);
                activity.payStateValue = ReportConfigFlags.PayState.YES.getValue();
                activity.lastDate = "";
                activity.pageIndex = 1;
                activity.totalPages = 1;
                activity.refresh();
                break;
            default:
                break;
        }
    }
}
