/*
 * Item click handler for the health manager's drug list. Any row opens the recent drug history
 * screen with the whole list, whatever row was tapped.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.activity.medicalwisdom.RecentlyDrugHistoryActivity;

class RecentDrugHistoryItemClickListener implements AdapterView.OnItemClickListener
{
    final HealthManagerActivity activity;

    RecentDrugHistoryItemClickListener(HealthManagerActivity healthManagerActivity)
    {
        activity = healthManagerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(activity, RecentlyDrugHistoryActivity.class);
        Bundle bundle = new Bundle();
        // The key "list" and the Serializable form match RecentDrugHistoryClickListener, so both
        // entry points give the target the same extras.
        bundle.putSerializable("list", activity.drugHistoryList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
