/*
 * Cancel callback for the schedule query's loading dialog, bound to one FutureScheduleActivity so
 * it can refresh that screen's list and close its helper.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

class FutureScheduleLoadingCallback implements LoadingDialogHelper.LoadingCallback {

    final FutureScheduleActivity activity;

    FutureScheduleLoadingCallback(FutureScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Redraws the schedule list, then hides the loading dialog.
        activity.scheduleAdapter.notifyDataSetChanged();
        activity.loadingHelper.dismiss();
    }

}
