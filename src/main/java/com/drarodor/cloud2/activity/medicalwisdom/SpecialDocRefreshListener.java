/*
 * Cancel callback for the special-doctor search: it dismisses both refreshLoading and
 * searchLoading on the activity; SpecialDocResponseHandler also closes searchLoading after each
 * reply.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

class SpecialDocRefreshListener implements LoadingDialogHelper.LoadingCallback {
    final SearchSepcialDocActivity activity;

    SpecialDocRefreshListener(SearchSepcialDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.refreshLoading.dismiss();
        activity.searchLoading.dismiss();
    }
}
