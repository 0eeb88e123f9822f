/*
 * Click handler that opens the recent drug history screen, handing it the health manager's drug
 * history list through a bundle.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarodor.cloud2.activity.medicalwisdom.RecentlyDrugHistoryActivity;

class RecentDrugHistoryClickListener implements View.OnClickListener
{
    final HealthManagerActivity activity;

    RecentDrugHistoryClickListener(HealthManagerActivity healthManagerActivity)
    {
        activity = healthManagerActivity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, RecentlyDrugHistoryActivity.class);
        Bundle bundle = new Bundle();
        // The list is stored under the key "list" in Serializable form, so its elements must
        // serialize when the intent is delivered.
        bundle.putSerializable("list", activity.drugHistoryList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
