/*
 * Click handler that opens the health manager screen from the message activity with no extras. The
 * message activity is not finished, so it stays beneath.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.view.View;

class HealthManagerClickListener implements View.OnClickListener
{
    final MyMessageActivity activity;

    HealthManagerClickListener(MyMessageActivity myMessageActivity)
    {
        activity = myMessageActivity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(activity, HealthManagerActivity.class);
        activity.startActivity(intent);
    }
}
