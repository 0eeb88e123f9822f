/*
 * Click handler that opens the allergic history screen from the health manager activity it was
 * built with. The intent carries no extras.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.medicalwisdom.AllergicHistoryActivity;

class AllergicHistoryClickListener implements View.OnClickListener
{
    final HealthManagerActivity activity;

    AllergicHistoryClickListener(HealthManagerActivity healthManagerActivity)
    {
        activity = healthManagerActivity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, AllergicHistoryActivity.class);
        activity.startActivity(intent);
    }
}
