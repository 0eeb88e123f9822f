/*
 * Adds or removes the doctor favourite according to the button's tag. "add" calls addCollection
 * and "cancel" calls cancelCollection. Any other tag, null included, does nothing; putting the
 * literal first keeps a null tag from throwing.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/** The doctor's favourite button: its tag says whether a click adds or removes the favourite. */
class DoctorCollectClickListener implements View.OnClickListener {
    final DoctorSchemeAndMemo activity;

    DoctorCollectClickListener(DoctorSchemeAndMemo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("add".equals(v.getTag())) {
            activity.addCollection();
        } else if ("cancel".equals(v.getTag())) {
            activity.cancelCollection();
        }
    }
}
