/*
 * Lets the user pick the hospital for in-clinic settlement and then routes to the matching
 * settlement screen. onCreate wires the hospital row to ChooseHospitalForResultActivity and the
 * next button to openSettlement, then loadHospitals posts request 300105, whose reply goes to
 * ExamSettlementInputCallback. A pick comes back through onActivityResult, which fills hosName and
 * hosId and enables the next button. openSettlement writes both values to AppPreferences, where
 * the settlement screens read them; hosId and hosName stay null until a hospital arrives.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settlement hospital: the area's default hospital, or another one picked from the hospital
 * list. Next stores it in the settlement prefs and opens its settlement: by registration when its
 * CLINIC_MODE is TY, else the bill list.
 */
public class ExamSettlementInputActivity extends BaseActivity {
    /**
     * Static, so one helper is shared by all instances of this activity; the cancel callback
     * dismisses it along with the instance helper.
     */
    static LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
    /**
     * Per-instance helper shown while the hospital request runs;
     * ExamSettlementInputLoadingCallback dismisses it on cancel.
     */
    final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    String hosName, hosId;
    TextView hosNameText;
    View nextButton;

    /**
     * Created once per activity and passed to the hospital request, so the reply reaches this
     * instance.
     */
    private final HttpClient.ResponseCallback responseCallback = new ExamSettlementInputCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_settlement_input);
        setTitle("诊间结算");
        findViewById(R.id.ll_input).setOnClickListener(new ExamSettlementInputNoOpClickListener(this));
        hosNameText = (TextView) findViewById(R.id.tv_hospital);
        findViewById(R.id.rl_hospital).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1; onActivityResult does not check the code and acts on any
                // RESULT_OK that carries data.
                startActivityForResult(new Intent(ExamSettlementInputActivity.this,
                        ChooseHospitalForResultActivity.class), 1);
            }
        });
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettlement();
            }
        });
        // The fetch starts straight from onCreate, so the hospitals are requested as soon as the
        // screen opens.
        loadHospitals();
    }

    /** The area's hospitals, as the hospital list asks for them; the default one is taken. */
    void loadHospitals() {
        // Without a network it returns after the message, before any dialog or request, so nothing
        // needs dismissing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        JSONObject json = new JSONObject();
        // Same query as the hospital list: first page, up to 20 hospitals, empty search and order,
        // scoped by the stored sysCode and divisionCode.
        try {
            json.put("sysCode", AppPreferences.getString("sysCode", ""));
            json.put("divisionCode", AppPreferences.getString("divisionCode", ""));
            json.put("searchStr", "");
            json.put("page", 1);
            json.put("orderStr", "");
            json.put("pageSize", "20");
        } catch (JSONException e) {
            // A JSON failure is only logged; no dialog is shown and no request is sent.
            LogUtils.error(e.getMessage());
            return;
        }
        // Shown before the request so the wait can be cancelled; the callback then dismisses both
        // helpers.
        loadingHelper.show(this, "正在加载中...", new ExamSettlementInputLoadingCallback(this));
        httpClient.request("300105", json.toString(), AppPreferences.getString("token", null), responseCallback, 1);
    }

    /** A hospital is chosen: it can be settled. */
    void onHospitalLoaded() {
        // Called from onActivityResult once hosId and hosName hold the pick.
        nextButton.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (any code other than RESULT_OK) or missing data leaves the current
        // hospital and button state unchanged.
        if (resultCode == RESULT_OK && data != null) {
            hosName = data.getStringExtra("hosName");
            hosId = data.getStringExtra("hosId");
            hosNameText.setText(hosName);
            onHospitalLoaded();
        }
    }

    void openSettlement() {
        // Saved first because the next screens read settlementHosId and settlementHosName from
        // AppPreferences, not from the intent.
        AppPreferences.putString("settlementHosId", hosId);
        AppPreferences.putString("settlementHosName", hosName);
        // Calling equals on TY's value avoids a null check on the stored mode; any CLINIC_MODE not
        // equal to it opens ExamSettlementListActivity.
        boolean ty = ReportConfigFlags.ClinicMode.TY.getValue()
                .equals(AppPreferences.getHospitalString("CLINIC_MODE", hosId, ""));
        startActivity(new Intent(this, ty ? ExamSettlementRegisterTyActivity.class : ExamSettlementListActivity.class));
    }
}
