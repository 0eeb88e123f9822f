/*
 * Checks the fields in order (id card, then password, then network) and posts the login with the
 * sysCode preference; the answer comes back to this class with tag 1. onResponse branches on the
 * response code. Code "0" stores the returned session fields and the logged-in flag, then maps the
 * stored "0000" entry code to the next screen. Code "501" asks for a captcha, and any other code
 * shows the server's messageOut or a fallback text.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.medicalwisdom.AreamReportActivity;
import com.drarodor.cloud2.activity.medicalwisdom.ClinicReportActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalizationBillActivity;
import com.drarodor.cloud2.activity.medicalwisdom.MyCallNumberActivity;
import com.drarodor.cloud2.activity.medicalwisdom.MyRegisterSingleActivity;
import com.drarodor.cloud2.activity.medicalwisdom.VisitCenterActivity;
import com.drarodor.cloud2.adapter.HomeServiceAdapter;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.PasswordUtils;
import com.drarodor.cloud2.common.RequestCallbacks;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The patient's login with the id card and the password, whose MD5 is sent (100101). On success
 * the session and the patient's fields are stored and the screen goes on to the one that the
 * prompt's entry, whose code it stored under "0000", opens for a logged-in user, with this screen's
 * extras (the report's title); an entry with no screen of its own returns to its caller.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        RequestCallbacks.ResponseCallback {

    EditText accountEdit;
    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A title extra from the caller replaces the default title, and the same extras are passed
        // on to the next screen after login.
        String title = getIntent().getStringExtra("title");
        setTitle(StringUtils.isNotEmpty(title) ? title : "登录");
        accountEdit = (EditText) findViewById(R.id.et_login_account);
        passwordEdit = (EditText) findViewById(R.id.et_login_password);
        // An accountNumber extra, such as the id card that RegisterNoticeUpdateActivity hands back
        // on decline, prefills the account field.
        String accountNumber = getIntent().getStringExtra("accountNumber");
        if (accountNumber != null) {
            accountEdit.setText(accountNumber);
        }
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the account is trimmed; the password is taken as typed, spaces included.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(account)) {
            alertMyDialog("请输入身份证号");
        } else if (StringUtils.isEmpty(password)) {
            alertMyDialog("请输入密码");
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("sysCode", AppPreferences.getString("sysCode", ""));
                json.put("idCard", account);
                json.put("password", PasswordUtils.encrypt(password));
            } catch (JSONException e) {
                return;
            }
            httpClient.request("100101", json.toString(), AppPreferences.getString("token", ""),
                    this, 1);
        }
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            JSONObject data = JsonUtils.getJSONObject(json, "data");
            // Each key is stored under the same name it has in data, so the idcard value that
            // RegisterNoticeUpdateActivity later reads comes from here.
            for (String key : new String[] {"token", "psnId", "idcard", "name", "phoneNumber"}) {
                AppPreferences.putString(key, JsonUtils.getString(data, key));
            }
            AppPreferences.putString("isLogin", "1");
            // For example, a stored "1009" opens VisitCenterActivity. A code that entryScreen does
            // not list, or the empty default when none was stored, gives null, and the login just
            // finishes back to its caller.
            Intent next = entryScreen(AppPreferences.getString("0000", ""));
            if (next != null) {
                // putExtras(Intent) copies this screen's incoming extras, such as the title, onto
                // the next screen's intent.
                startActivity(next.putExtras(getIntent()));
            }
            finish();
        } else if ("501".equals(code)) {
            getCaptcha();
        } else {
            String message = JsonUtils.getString(json, "messageOut");
            alertMyDialog(StringUtils.isNotEmpty(message) ? message : "网络不稳定，请稍后重试！");
        }
    }

    /**
     * Several entry codes share one screen, such as "0005" and "1005"; "1014" takes its intent
     * from HomeServiceAdapter.settlementIntent instead of naming a class.
     */
    private Intent entryScreen(String code) {
        switch (code) {
        case "0005": case "1005": return new Intent(this, AreamReportActivity.class);
        case "1008": return new Intent(this, MyCallNumberActivity.class);
        case "1009": case "1016": return new Intent(this, VisitCenterActivity.class);
        case "1010": return new Intent(this, ClinicReportActivity.class);
        case "1013": return new Intent(this, MyRegisterSingleActivity.class);
        case "1014": return HomeServiceAdapter.settlementIntent(this);
        case "1015": return new Intent(this, HospitalizationBillActivity.class);
        default: return null;
        }
    }
}
