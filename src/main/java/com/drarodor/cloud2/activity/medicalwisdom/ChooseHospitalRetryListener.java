package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class ChooseHospitalRetryListener implements View.OnClickListener {
    final ChooseHospitalActivity.HospitalAdapter holder;

    ChooseHospitalRetryListener(ChooseHospitalActivity.HospitalAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // view stays null until the no-info dialog has been shown at least once.
        if (holder.view != null) {
            holder.view.dismiss();
        }
    }
}
