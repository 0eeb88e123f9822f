package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.common.ViewUtils;

/**
 * Expands or collapses the third section of MedicalDetailsActivity on each click.
 */
class InspectReportSectionToggleListener implements View.OnClickListener {

    final MedicalDetailsActivity activity;

    InspectReportSectionToggleListener(MedicalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sectionThreeExpanded = !activity.sectionThreeExpanded;
        // Expanded shows all sectionThreeItems with the up arrow. Collapsed shows the filterItems
        // subset with the down arrow.
        if (activity.sectionThreeExpanded) {
            activity.sectionThreeArrow.setBackgroundResource(R.drawable.examine_check_slide_up);
            activity.sectionThreeAdapter.list = activity.sectionThreeItems;
            activity.sectionThreeAdapter.notifyDataSetChanged();
            ViewUtils.refreshView(activity.sectionThreeView);
        } else {
            activity.sectionThreeArrow.setBackgroundResource(R.drawable.examine_check_slide_down);
            activity.sectionThreeAdapter.list = MedicalDetailsActivity.filterItems(activity, activity.sectionThreeItems);
            activity.sectionThreeAdapter.notifyDataSetChanged();
            ViewUtils.refreshView(activity.sectionThreeView);
        }
    }
}
