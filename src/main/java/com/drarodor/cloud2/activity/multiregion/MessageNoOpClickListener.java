package com.drarodor.cloud2.activity.multiregion;

import android.view.View;

/**
 * Click handler for the message screen whose onClick does nothing. It only holds the activity
 * reference.
 */
class MessageNoOpClickListener implements View.OnClickListener
{
    final MyMessageActivity activity;

    MessageNoOpClickListener(MyMessageActivity myMessageActivity)
    {
        activity = myMessageActivity;
    }

    @Override
    public void onClick(View v)
    {

    }
}
