package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

class FutureScheduleRetryHandler implements LoadingDialogHelper.LoadingCallback {

    final FutureScheduleActivity activity;

    FutureScheduleRetryHandler(FutureScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Reloads the schedule list, then hides the loading view.
        activity.scheduleList.refresh();
        activity.loadingView.dismiss();
    }

}
