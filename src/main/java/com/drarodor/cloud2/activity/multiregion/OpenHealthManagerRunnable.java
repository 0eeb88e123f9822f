/*
 * Runnable that opens the health manager screen from the area home activity. The intent carries a
 * turnFrom extra set to "area".
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;

class OpenHealthManagerRunnable implements Runnable
{
    final JyzdAreaHomeActivity activity;

    OpenHealthManagerRunnable(JyzdAreaHomeActivity jyzdAreaHomeActivity)
    {
        activity = jyzdAreaHomeActivity;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(activity, HealthManagerActivity.class);
        intent.putExtra("turnFrom", "area");
        activity.startActivity(intent);
    }
}
