package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.common.ViewUtils;

/**
 * Expands or collapses the second section of MedicalDetailsActivity on each click.
 */
class CheckListSectionToggleListener implements View.OnClickListener {

    final MedicalDetailsActivity activity;

    CheckListSectionToggleListener(MedicalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sectionTwoExpanded = !activity.sectionTwoExpanded;
        // Expanded shows all sectionTwoItems with the up arrow. Collapsed shows the filterItems
        // subset with the down arrow.
        if (activity.sectionTwoExpanded) {
            activity.sectionTwoArrow.setBackgroundResource(R.drawable.examine_check_slide_up);
            activity.sectionTwoAdapter.list = activity.sectionTwoItems;
            activity.sectionTwoAdapter.notifyDataSetChanged();
            ViewUtils.refreshView(activity.sectionTwoView);
        } else {
            activity.sectionTwoArrow.setBackgroundResource(R.drawable.examine_check_slide_down);
            activity.sectionTwoAdapter.list = MedicalDetailsActivity.filterItems(activity, activity.sectionTwoItems);
            activity.sectionTwoAdapter.notifyDataSetChanged();
            ViewUtils.refreshView(activity.sectionTwoView);
        }
    }
}
