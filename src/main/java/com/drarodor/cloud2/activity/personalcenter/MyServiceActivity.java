/*
 * Wires four entries to one click handler, which opens the matching screen.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;

/** The personal center: the patient's cards, related persons, account settings and check list. */
public class MyServiceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        setTitle("个人中心");
        // The same listener serves all four views, and onClick tells them apart by id.
        for (int id : new int[] {R.id.tv_my_visit_cards, R.id.tv_add_relation_person,
                R.id.tv_account_settings, R.id.tv_check_list}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than the first three falls through to CheckListActivity, so a fifth view
        // added to the loop would open the check list unless a branch is added for it.
        Class<?> next = id == R.id.tv_my_visit_cards ? VisitCardListActivity.class
                : id == R.id.tv_add_relation_person ? AddRelationPersonActivity.class
                : id == R.id.tv_account_settings ? AccountSettingsActivity.class
                : CheckListActivity.class;
        startActivity(new Intent(this, next));
    }
}
