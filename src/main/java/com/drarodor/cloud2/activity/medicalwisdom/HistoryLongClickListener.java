/*
 * Handles a long press on the allergy list. It stores the pressed item in the activity's
 * selectedHistory and shows a dialog titled with that item's anaphylactogen name, whose two
 * buttons are listeners the activity already owns.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.view.AlertDialogBuilder;

/** A long press on an allergy offers to edit it or, confirmed by the same dialog, delete it. */
class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {

    final AllergicHistoryActivity activity;

    HistoryLongClickListener(AllergicHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The shared button listeners are given no position, so the chosen allergy reaches them
        // only through selectedHistory, which must be set before the dialog shows.
        activity.selectedHistory = activity.historyList.get(position);
        new AlertDialogBuilder(activity).builder()
                .setTitle(activity.selectedHistory.getAnaphylactogenName())
                .setMessage("修改这条过敏史，还是删除它？")
                .setPositiveButton("修改", activity.editClickListener)
                .setNegativeButton("删除", activity.deleteConfirmListener).show();
        // Returning true consumes the press, so no ordinary item click follows it.
        return true;
    }
}
