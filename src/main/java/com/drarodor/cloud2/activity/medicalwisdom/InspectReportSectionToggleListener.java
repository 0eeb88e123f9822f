/*
 * Flips inspectReportExpanded on MedicalDetailsActivity and rebinds inspectReportAdapter to either
 * the full inspectReportItems or the folded copy from filterItems. It then notifies the adapter
 * and refreshes the section's list view. stopLoading picks the list from the same flag, so a
 * toggle made before loading ends is kept when the rows arrive.
 */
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
        activity.inspectReportExpanded = !activity.inspectReportExpanded;
        // Expanded shows all inspectReportItems with the up arrow. Collapsed shows the filterItems
        // subset with the down arrow.
        if (activity.inspectReportExpanded) {
            activity.inspectReportArrow.setBackgroundResource(R.drawable.examine_check_slide_up);
            activity.inspectReportAdapter.list = activity.inspectReportItems;
            activity.inspectReportAdapter.notifyDataSetChanged();
            ViewUtils.refreshView(activity.inspectReportView);
        } else {
            activity.inspectReportArrow.setBackgroundResource(R.drawable.examine_check_slide_down);
            // filterItems builds a fresh copy of the first FOLDED_ROWS rows, so three reports fold
            // to one row and an empty list folds to none.
            activity.inspectReportAdapter.list = MedicalDetailsActivity.filterItems(activity, activity.inspectReportItems);
            activity.inspectReportAdapter.notifyDataSetChanged();
            ViewUtils.refreshView(activity.inspectReportView);
        }
    }
}
