/*
 * Runnable that opens the my-service screen from the area home activity with a turnFrom extra of
 * "area". Running it does not finish the area home activity.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;

import com.drarodor.cloud2.activity.personalcenter.MyServiceActivity;

class OpenMyServiceRunnable implements Runnable
{
    final JyzdAreaHomeActivity activity;

    OpenMyServiceRunnable(JyzdAreaHomeActivity jyzdAreaHomeActivity)
    {
        activity = jyzdAreaHomeActivity;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(activity, MyServiceActivity.class);
        intent.putExtra("turnFrom", "area");
        activity.startActivity(intent);
    }
}
