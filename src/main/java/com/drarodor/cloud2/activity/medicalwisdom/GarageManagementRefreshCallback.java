/*
 * When the refresh dialog is cancelled, dismisses both the activity's refreshHelper and its
 * loadingHelper so neither dialog is left showing.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

class GarageManagementRefreshCallback implements LoadingDialogHelper.RefreshCallback {
    private final GarageManagementActivity activity;

    GarageManagementRefreshCallback(GarageManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.refreshHelper.dismiss();
        activity.loadingHelper.dismiss();
    }
}
