/*
 * Reacts to the radio group of DoctorSchemeAndMemo. The registration tab hides the introduction
 * web view and shows either the schedule or the no-data view. Any other checked id hides both of
 * those, then shows the introduction and loads it.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.widget.RadioGroup;

import com.drarodor.cloud2.R;

/** Switches the doctor's screen between the schedule and the introduction page. */
class DoctorCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
    final DoctorSchemeAndMemo activity;

    DoctorCheckChangeListener(DoctorSchemeAndMemo activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_registration) {
            activity.setViewGoneBySynchronization(activity.docInfoWeb);
            // An empty schemes list shows noDataView instead of an empty schedule.
            activity.setViewVisiableBySynchronization(activity.schemes.isEmpty()
                    ? activity.noDataView : activity.scheduleLayout);
        } else {
            activity.setViewGoneBySynchronization(activity.scheduleLayout, activity.noDataView);
            activity.setViewVisiableBySynchronization(activity.docInfoWeb);
            // The url is loaded on every switch to this tab, so the page is fetched again each
            // time.
            activity.docInfoWeb.loadUrl(activity.docIntroUrl);
        }
    }
}
