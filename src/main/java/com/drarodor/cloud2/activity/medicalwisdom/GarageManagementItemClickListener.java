/*
 * Opens GarageDetailActivity for a tapped garage row, passing the row's shown name as
 * "garageName". It depends on the clicked view's tag being the GarageViewHolder, and it uses the
 * adapter's activity field to start the screen.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

class GarageManagementItemClickListener implements View.OnClickListener {
    private final GarageManagementActivity.GarageListAdapter adapter;

    GarageManagementItemClickListener(GarageManagementActivity.GarageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GarageManagementActivity.GarageListAdapter.GarageViewHolder holder =
                (GarageManagementActivity.GarageListAdapter.GarageViewHolder) v.getTag();
        Intent intent = new Intent(adapter.activity, GarageDetailActivity.class);
        intent.putExtra("garageName", holder.garageNameView.getText());
        adapter.activity.startActivity(intent);
    }
}
