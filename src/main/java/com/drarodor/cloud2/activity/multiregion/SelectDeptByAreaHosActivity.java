/*
 * Offers two searches from one screen. The department search is started for a result; when it
 * answers RESULT_OK, the department label is filled from the stored departName preference rather
 * than from the returned Intent. The expert search is started plainly, and its outcome is not read
 * here.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

/**
 * 专家介绍 of the area homes: the way to search the departments of the area's hospitals, whose pick
 * (departName) shows here, and to search their experts.
 */
public class SelectDeptByAreaHosActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that ties the department search's answer to the label update in
     * onActivityResult.
     */
    private static final int REQUEST_SEARCH_DEPT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dept_area);
        setTitle("专家介绍");
        findViewById(R.id.tv_search_dept).setOnClickListener(this);
        findViewById(R.id.tv_search_expert).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search_dept) {
            startActivityForResult(new Intent(this, SearchDeptByAreaHosActivity.class), REQUEST_SEARCH_DEPT);
        } else {
            // Any other click opens the expert search; with only the two views registered, that
            // means tv_search_expert.
            startActivity(new Intent(this, SearchExpertActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH_DEPT && resultCode == RESULT_OK) {
            ((TextView) findViewById(R.id.tv_dept)).setText(AppPreferences.getString("departName", ""));
        }
    }
}
