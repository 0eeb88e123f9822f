/*
 * Routes messages for MedicalDetailsActivity: what 1 loads the details, what 2 stops loading and
 * interrupts the activity's worker thread.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Handler;
import android.os.Message;

class MedicalDetailsHandler extends Handler {

    final MedicalDetailsActivity activity;

    MedicalDetailsHandler(MedicalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 1:
                activity.loadDetails();
                break;
            case 2:
                activity.stopLoading();
                activity.workerThread.interrupt();
                break;
        }
    }
}
