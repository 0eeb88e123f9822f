/*
 * Fills five labels from five intent extras, matched by index between the views array and EXTRAS.
 * Agreeing sends psnId and those same extras as the request body. The answer comes to onResponse
 * with tag 1: "0" finishes with RESULT_OK, "501" asks for a captcha, and anything else shows the
 * server's message. Every path other than agreeing goes through onBackPressed.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.RequestCallbacks;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new version of the user consent. Agreeing signs it (100229) and answers RESULT_OK; declining
 * (or going back) logs out and answers RESULT_CANCELED with the id card as accountNumber, which
 * the callers hand to LoginActivity.
 */
public class RegisterNoticeUpdateActivity extends BaseActivity implements View.OnClickListener,
        RequestCallbacks.ResponseCallback {

    /**
     * Order matters: it must match the views array in onCreate index for index, and these names
     * are both the extras read and the keys of the request body.
     */
    private static final String[] EXTRAS = {"appName", "consentCode", "consentVersion",
            "signLocation", "signDate"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_notice_update);
        setTitle("用户协议更新");
        backButton.setOnClickListener(this);
        int[] views = {R.id.tv_notice_app_name, R.id.tv_notice_consent_code,
                R.id.tv_notice_consent_version, R.id.tv_notice_sign_location, R.id.tv_notice_sign_date};
        for (int i = 0; i < views.length; i++) {
            ((TextView) findViewById(views[i])).setText(getIntent().getStringExtra(EXTRAS[i]));
        }
        findViewById(R.id.btn_notice_agree).setOnClickListener(this);
        findViewById(R.id.btn_notice_decline).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the back button and the decline button land here and go through onBackPressed.
        if (v.getId() != R.id.btn_notice_agree) {
            onBackPressed();
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("psnId", AppPreferences.getString("psnId", ""));
                // A missing extra comes back as null, and JSONObject.put with a null value removes
                // the key, so that field is left out of the body.
                for (String extra : EXTRAS) {
                    json.put(extra, getIntent().getStringExtra(extra));
                }
            } catch (JSONException e) {
                return;
            }
            httpClient.request("100229", json.toString(), AppPreferences.getString("token", ""),
                    this, 1);
        }
    }

    @Override
    public void onBackPressed() {
        // The id card is read before clearLoginInfo runs, so the value handed back is the one
        // stored at login.
        Intent intent = new Intent().putExtra("accountNumber", AppPreferences.getString("idcard", ""));
        AppPreferences.clearLoginInfo();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            // Success carries no result data, only RESULT_OK.
            setResult(RESULT_OK);
            finish();
        } else if ("501".equals(code)) {
            getCaptcha();
        } else {
            String message = JsonUtils.getString(json, "messageOut");
            alertMyDialog(StringUtils.isNotEmpty(message) ? message : "网络不稳定，请稍后重试！");
        }
    }
}
