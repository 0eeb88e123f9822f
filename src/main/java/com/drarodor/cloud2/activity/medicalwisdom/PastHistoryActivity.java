package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;

/** The past history: its "添加" opens the chronic-history form. */
public class PastHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_history);
        setTitle("既往史");
        submitText = (TextView) findViewById(R.id.txt_submit);
        submitText.setText("添加");
        setViewVisiableBySynchronization(submitText);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PastHistoryActivity.this, AddSlowHistoryActivity.class));
            }
        });
    }
}
