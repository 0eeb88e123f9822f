/*
 * Collects a card number and, where needed, an SMS code, then posts one of three requests. All
 * answers reach one shared result callback, told apart by the int tag: 1 adds the card, 3 asks for
 * the code, 4 binds the device. The card type, hospital and commonFlag are read from preferences
 * on every resume, so a type picked on another screen shows up on return. Device id and phone are
 * read once, in onCreate. A one-second timer signals countdownHandler.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A new visit card (100204) of the type that ChooseVisitCardTypeActivity leaves in the card
 * prefs. A card type whose commonFlag is "0" first binds this device (100207) with the SMS code
 * sent to the patient's phone (100206).
 */
public class AddAvisitingCardActivity extends BaseActivity {

    /**
     * Static, so a single requester instance is shared by every instance of this screen.
     */
    static HttpRequester requestClient = new HttpRequester();
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
    final AddVisitCardResultCallback resultCallback = new AddVisitCardResultCallback(this);
    final AddVisitCardCountdownHandler countdownHandler = new AddVisitCardCountdownHandler(this);
    /**
     * Set to 60 by startCountdown; the timer task only signals the handler and never touches it.
     */
    int countdownSeconds;
    Timer countdownTimer;
    TextView countdownText;
    Button getCodeButton;
    TextView cardTypeText;
    EditText cardNumberEdit;
    EditText verifyCodeEdit;
    String cardNumber, cardType, commonFlag, hosId, deviceId, phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visit_card);
        setTitle("添加就诊卡");
        submitText = (TextView) findViewById(R.id.txt_submit);
        submitText.setText("提交");
        setViewVisiableBySynchronization(submitText);
        submitText.setOnClickListener(new AddVisitCardSubmitClickListener(this));
        cardTypeText = (TextView) findViewById(R.id.tv_card_type);
        cardTypeText.setOnClickListener(new AddVisitCardTypeClickListener(this));
        cardNumberEdit = (EditText) findViewById(R.id.et_card_number);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
        countdownText = (TextView) findViewById(R.id.tv_countdown);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        getCodeButton.setOnClickListener(new AddVisitCardVerifyClickListener(this));
        deviceId = AppPreferences.getString("deviceId", "");
        phoneNumber = AppPreferences.getString("phoneNumber", "");
    }

    /** The type picked in ChooseVisitCardTypeActivity comes back through the card prefs. */
    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, so a type picked elsewhere is seen when the user
        // comes back; a null cardType means no type was picked yet, and the label then keeps its
        // text.
        cardType = AppPreferences.getString("cardType", null);
        commonFlag = AppPreferences.getString("cardCommonFlag", null);
        hosId = AppPreferences.getString("cardHosId", null);
        if (cardType != null) {
            cardTypeText.setText(AppPreferences.getString("cardHosName", "") + " "
                    + AppPreferences.getString("cardTypeName", ""));
        }
    }

    /** Counts 60 seconds down, a message to the countdown handler each second. */
    void startCountdown() {
        countdownSeconds = 60;
        // A daemon timer, so its thread alone does not keep the process alive.
        countdownTimer = new Timer(true);
        // The first tick comes after 1000 ms and then every 1000 ms; the task runs on the timer
        // thread and only posts message 1, leaving any UI work to the handler.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(1);
            }
        }, 1000, 1000);
    }

    void addCard() {
        send("100204", 1);
    }

    void bindDevice() {
        send("100207", 4);
    }

    void requestVerifyCode() {
        send("100206", 3);
    }

    /**
     * Every request sends the same full body whatever the code, so for 100206 the verify code is
     * whatever is typed so far, possibly empty. With no network, a message is shown and nothing is
     * sent.
     */
    private void send(String code, int tag) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("psnId", AppPreferences.getString("psnId", ""));
            json.put("hosId", hosId);
            json.put("cardType", cardType);
            json.put("cardNumber", cardNumber);
            json.put("appImei", deviceId);
            json.put("phone", phoneNumber);
            json.put("verifyCode", verifyCodeEdit.getText().toString());
        } catch (JSONException e) {
            return;
        }
        // Shown only after the body is built; a JSON failure returns before this, so no dialog is
        // left open without a request.
        loadingDialog.show(this, "提交中...", new AddVisitCardDialogCallback(this));
        requestClient.request(code, json.toString(), AppPreferences.getString("token", ""),
                resultCallback, tag);
    }
}
