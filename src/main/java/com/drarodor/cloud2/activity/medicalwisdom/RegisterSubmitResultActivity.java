/*
 * After a submit, fetches the patient's registrations through
 * MyRegisterSingleActivity.requestRegistrations and shows the first one in the list. The button
 * replaces this screen with the full list.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.RequestCallbacks;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.common.TimeUtils;

import org.json.JSONObject;

/** After a submit: the registration just placed (the newest of 100901), and the way to all of them. */
public class RegisterSubmitResultActivity extends BaseActivity implements View.OnClickListener,
        RequestCallbacks.ResponseCallback {

    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_result);
        setTitle("挂号结果");
        resultText = (TextView) findViewById(R.id.tv_register_result);
        findViewById(R.id.btn_my_register).setOnClickListener(this);
        // Uses this activity as the callback; with no network a dialog appears and the text stays
        // empty.
        MyRegisterSingleActivity.requestRegistrations(this, this);
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        // Element 0 is read before the code is checked; the order != null test keeps an empty or
        // missing list from being shown.
        JSONObject order = JsonUtils.getJSONObject(
                JsonUtils.getJSONArray(JsonUtils.getJSONObject(json, "data"), "list"), 0);
        if ("0".equals(code) && order != null) {
            // Four lines: the hospital; the department and doctor; the date, ampm label and
            // startTime; then 取号码 followed by the take code.
            resultText.setText(JsonUtils.getString(order, "hosName") + "\n"
                    + JsonUtils.getString(order, "deptName") + "  " + JsonUtils.getString(order, "docName") + "\n"
                    + JsonUtils.getString(order, "resDate") + "  "
                    + TimeUtils.getTimeSignText(JsonUtils.getString(order, "ampm")) + "  "
                    + JsonUtils.getString(order, "startTime") + "\n取号码：" + JsonUtils.getString(order, "takeCode"));
        } else if ("501".equals(code)) {
            getCaptcha();
        } else if (!"0".equals(code)) {
            String messageOut = JsonUtils.getString(json, "messageOut");
            alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MyRegisterSingleActivity.class));
        // Finishing after the list starts means back from the list skips this result screen.
        finish();
    }
}
