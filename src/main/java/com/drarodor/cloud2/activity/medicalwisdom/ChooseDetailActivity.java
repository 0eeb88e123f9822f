/*
 * Shows only a title bar titled 选择详情. Its back button gets a ChooseDetailBackListener built with
 * this activity, so the listener acts on this screen.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;

/** The detail chooser: its title bar, whose back button closes it. */
public class ChooseDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar);
        setTitle("选择详情");
        backButton.setOnClickListener(new ChooseDetailBackListener(this));
    }
}
