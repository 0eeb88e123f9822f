/*
 * Click handler that opens the my-service screen from the message activity. It uses an empty
 * intent with an explicit class set and passes no extras.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.personalcenter.MyServiceActivity;

class MyServiceClickListener implements View.OnClickListener
{
    final MyMessageActivity activity;

    MyServiceClickListener(MyMessageActivity myMessageActivity)
    {
        activity = myMessageActivity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(activity, MyServiceActivity.class);
        activity.startActivity(intent);
    }
}
