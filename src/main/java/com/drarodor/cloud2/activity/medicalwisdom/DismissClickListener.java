/*
 * Hides the clicked view itself with GONE, so it no longer takes layout space. The listener must
 * therefore be set on the QR code view that should disappear.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/** A click on the shown QR code hides it again. */
class DismissClickListener implements View.OnClickListener {
    final RegistrationDetailActivity activity;

    DismissClickListener(RegistrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
