package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.common.ViewUtils;

/**
 * Expands or collapses the first section of MedicalDetailsActivity on each click.
 */
class PrescriptionSectionToggleListener implements View.OnClickListener {

    final MedicalDetailsActivity activity;

    PrescriptionSectionToggleListener(MedicalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sectionOneExpanded = !activity.sectionOneExpanded;
        // Expanded shows all sectionOneItems with the up arrow. Collapsed shows the filterItems
        // subset with the down arrow.
        if (activity.sectionOneExpanded) {
            activity.sectionOneArrow.setBackgroundResource(R.drawable.examine_check_slide_up);
            activity.sectionOneAdapter.list = activity.sectionOneItems;
            activity.sectionOneAdapter.notifyDataSetChanged();
            ViewUtils.refreshView(activity.sectionOneView);
        } else {
            activity.sectionOneArrow.setBackgroundResource(R.drawable.examine_check_slide_down);
            activity.sectionOneAdapter.list = MedicalDetailsActivity.filterItems(activity, activity.sectionOneItems);
            activity.sectionOneAdapter.notifyDataSetChanged();
            ViewUtils.refreshView(activity.sectionOneView);
        }
    }
}
