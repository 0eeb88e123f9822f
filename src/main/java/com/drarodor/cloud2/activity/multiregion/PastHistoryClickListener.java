/*
 * Click handler that opens the past history screen from the health manager activity.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.medicalwisdom.PastHistoryActivity;

class PastHistoryClickListener implements View.OnClickListener
{
    final HealthManagerActivity activity;

    PastHistoryClickListener(HealthManagerActivity healthManagerActivity)
    {
        activity = healthManagerActivity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, PastHistoryActivity.class);
        // CLEAR_TOP closes any activities above an existing past history screen in the task
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
