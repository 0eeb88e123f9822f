/*
 * Runs with no layout of its own. It marks the first run done, picks the home screen from the
 * forwardActivity extra, and finishes itself so that back does not return here.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HomepageActivityGrid;
import com.drarodor.cloud2.activity.multiregion.AreaHomepageActivity;
import com.drarodor.cloud2.activity.multiregion.JyzdAreaHomeActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

/**
 * The first run's way in: it marks the first run as done (isFirstLogin "1", so later starts open
 * the home directly) and opens the home that forwardActivity names.
 */
public class LoadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.putString("isFirstLogin", "1");
        String forward = getIntent().getStringExtra("forwardActivity");
        // Only these two exact names are matched; any other value, or a missing extra, opens
        // AreaHomepageActivity.
        Class<?> home = "HomepageActivityGrid".equals(forward) ? HomepageActivityGrid.class
                : "JyzdAreaHomeActivity".equals(forward) ? JyzdAreaHomeActivity.class
                : AreaHomepageActivity.class;
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above the chosen home if one is already in
        // the task.
        startActivity(new Intent(this, home).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
