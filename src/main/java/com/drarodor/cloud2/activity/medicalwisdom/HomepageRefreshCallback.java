/*
 * When the refresh dialog is cancelled, dismisses both the static sharedHelper of
 * HomepageActivityGrid and this grid's progressHelper.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

class HomepageRefreshCallback implements LoadingDialogHelper.RefreshCallback {
    private final HomepageActivityGrid grid;

    HomepageRefreshCallback(HomepageActivityGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onCancel() {
        HomepageActivityGrid.sharedHelper.dismiss();
        grid.progressHelper.dismiss();
    }
}
