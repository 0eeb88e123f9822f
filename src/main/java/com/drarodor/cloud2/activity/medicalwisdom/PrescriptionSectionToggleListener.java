/*
 * Each click flips MedicalDetailsActivity.prescriptionExpanded, then swaps the list behind the
 * shared prescriptionAdapter, so the adapter's contents follow the flag.
 */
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
        // The flag flips before the branch, so the branch sees the new state: a collapsed section
        // becomes expanded on this click.
        activity.prescriptionExpanded = !activity.prescriptionExpanded;
        // Expanded shows all prescriptionItems with the up arrow. Collapsed shows the filterItems
        // subset with the down arrow.
        if (activity.prescriptionExpanded) {
            activity.prescriptionArrow.setBackgroundResource(R.drawable.examine_check_slide_up);
            activity.prescriptionAdapter.list = activity.prescriptionItems;
            activity.prescriptionAdapter.notifyDataSetChanged();
            ViewUtils.refreshView(activity.prescriptionView);
        } else {
            activity.prescriptionArrow.setBackgroundResource(R.drawable.examine_check_slide_down);
            // filterItems is worked out again from the full prescriptionItems on every collapse,
            // so the full list stays the source for both views.
            activity.prescriptionAdapter.list = MedicalDetailsActivity.filterItems(activity, activity.prescriptionItems);
            activity.prescriptionAdapter.notifyDataSetChanged();
            ViewUtils.refreshView(activity.prescriptionView);
        }
    }
}
