package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

class FutureScheduleRetryHandler implements LoadingDialogHelper.LoadingCallback {

    final FutureScheduleActivity activity;

    FutureScheduleRetryHandler(FutureScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Redraws the schedule list, then hides the loading view.
        activity.scheduleAdapter.notifyDataSetChanged();
        activity.loadingView.dismiss();
    }

}
