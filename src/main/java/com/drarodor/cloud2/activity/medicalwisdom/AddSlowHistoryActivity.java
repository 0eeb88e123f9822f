/*
 * Shows the chronic-history form: one spinner of categories from the slow_history_categories
 * resource, and a 保存 button that calls save. save checks the network, builds a request from the
 * stored psnId and the selected category text, and sends it as request 101505 with tag 1. The
 * reply goes to an AllergicResponseCallback, which on code 0 shows 保存成功 and closes this screen.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** 添加慢性病史: the chronic-history form and its category, saved with request 101505. */
public class AddSlowHistoryActivity extends BaseActivity {

    Spinner categorySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_slow_history);
        setTitle("添加慢性病史");
        categorySpinner = (Spinner) findViewById(R.id.sp_slow_history_category);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.slow_history_categories, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(adapter);
        categorySpinner.setOnItemSelectedListener(new AddSlowHistoryItemSelectedListener(this));
        submitText = (TextView) findViewById(R.id.txt_submit);
        submitText.setText("保存");
        setViewVisiableBySynchronization(submitText);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    void save() {
        // Without a network only a toast is shown and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("psnId", AppPreferences.getString("psnId", ""));
            // The category is sent as the spinner's visible text, not its position.
            jsonObject.put("category", categorySpinner.getSelectedItem().toString());
        } catch (JSONException e) {
            LogUtils.error(e.getMessage());
            return;
        }
        // psnId and token fall back to an empty string when nothing is stored under them.
        httpClient.request("101505", jsonObject.toString(), AppPreferences.getString("token", ""),
                new AllergicResponseCallback(this), 1);
    }
}
