/*
 * Opens the card type chooser when the card type field is clicked.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.content.Intent;
import android.view.View;

/** 就诊卡类别点击监听器 */
class AddVisitCardTypeClickListener implements View.OnClickListener {

    final AddAvisitingCardActivity activity;


    AddVisitCardTypeClickListener(AddAvisitingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                ChooseVisitCardTypeActivity.class);
        // The chooser is started without asking for a result. VisitCardTypeChildClickListener
        // returns the choice by writing it to AppPreferences.
        activity.startActivity(intent);
    }
}
