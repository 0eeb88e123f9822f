package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class ChooseHospitalRetryListener implements View.OnClickListener {
    final ChooseHospitalActivity.HospitalAdapter adapter;

    ChooseHospitalRetryListener(ChooseHospitalActivity.HospitalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // noInfoDialog stays null until the no-info dialog has been shown at least once.
        if (adapter.noInfoDialog != null) {
            adapter.noInfoDialog.dismiss();
        }
    }
}
