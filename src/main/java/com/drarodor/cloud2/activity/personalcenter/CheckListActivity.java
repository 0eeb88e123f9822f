/*
 * Shows the check list layout under its title and hands the back button to
 * CheckListBackClickListener, which gets this activity; nothing is loaded here.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.os.Bundle;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;

/** The check list page of the personal center: its title bar and back. */
public class CheckListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);
        setTitle("检查单");
        backButton.setOnClickListener(new CheckListBackClickListener(this));
    }
}
