/*
 * A click on the dialog's button calls deleteAllergicHistory on AllergicHistoryActivity. Neither
 * the dialog nor which button was pressed is looked at.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final AllergicHistoryActivity activity;

    DeleteConfirmListener(AllergicHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteAllergicHistory();
    }
}
