/*
 * Click handler on MedicalDetailsActivity that flips checkListExpanded. It then points
 * checkListAdapter.list at either the full checkListItems or a freshly filtered copy, and redraws.
 */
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
        // Flipped before the branch, so the branch shows the new state; a click from the collapsed
        // state expands.
        activity.checkListExpanded = !activity.checkListExpanded;
        // Expanded shows all checkListItems with the up arrow. Collapsed shows the filterItems
        // subset with the down arrow.
        if (activity.checkListExpanded) {
            activity.checkListArrow.setBackgroundResource(R.drawable.examine_check_slide_up);
            activity.checkListAdapter.list = activity.checkListItems;
            activity.checkListAdapter.notifyDataSetChanged();
            // Both branches notify the adapter and then call ViewUtils.refreshView on the list
            // view, in that order.
            ViewUtils.refreshView(activity.checkListView);
        } else {
            activity.checkListArrow.setBackgroundResource(R.drawable.examine_check_slide_down);
            // The filtered list is recomputed on every collapse, so changes to checkListItems
            // since the last click are picked up.
            activity.checkListAdapter.list = MedicalDetailsActivity.filterItems(activity, activity.checkListItems);
            activity.checkListAdapter.notifyDataSetChanged();
            ViewUtils.refreshView(activity.checkListView);
        }
    }
}
