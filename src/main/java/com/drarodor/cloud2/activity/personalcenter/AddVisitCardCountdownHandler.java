/*
 * Drives the resend countdown on the add-visit-card screen. Each message with what == 1 takes one
 * second off the activity's counter and updates the label and the get-code button. The activity's
 * countdownTimer is expected to post these messages.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时handler
 */
class AddVisitCardCountdownHandler extends Handler {

    final AddAvisitingCardActivity activity;


    AddVisitCardCountdownHandler(AddAvisitingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // The counter is lowered before it is tested. For example, 60 becomes 59 and shows
                // "(59秒)".
                activity.countdownSeconds--;
                if (activity.countdownSeconds != 0) {
                    activity.countdownText.setText("(" + activity.countdownSeconds
                            + "秒)");
                    activity.getCodeButton.setEnabled(false);
                } else {
                    // When the counter reaches 0, the timer is cancelled so no more ticks arrive.
                    // The button is enabled again and the label offers resending.
                    activity.countdownTimer.cancel();
                    activity.getCodeButton.setEnabled(true);
                    activity.countdownText.setText("重新发送");
                }
                break;
            default:
                break;

        }
    }
}
