/*
 * Lets the user read and write answers to five fixed message questions tied to one order,
 * identified by the "numId" and "hosPlatCode" intent extras. onCreate binds the five inputs and
 * the submit text. It makes them read-only for certain order states and then queries the saved
 * messages. submitMessage checks that at least one input has text and posts all five
 * question-and-answer entries with one shared timestamp. Both requests show a loading dialog
 * through loadingCallback and pass queryCallback, told apart by the REQUEST_QUERY or
 * REQUEST_SUBMIT request code.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.RequestCallbacks.ResponseCallback;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveMessageActivity extends BaseActivity {
    /**
     * Request codes for the query and submit requests; since both requests pass queryCallback,
     * these codes are what separate the two replies.
     */
    private static final int REQUEST_QUERY = 0;
    private static final int REQUEST_SUBMIT = 1;

    private String psnId;
    private String deviceId;
    private String hosPlatCode;
    private String numId;
    private String orderState;
    private String cancelOrderState;
    EditText messageInput1;
    EditText messageInput2;
    EditText messageInput3;
    EditText messageInput4;
    EditText messageInput5;

    ArrayList<HashMap<String, Object>> messageMaps;

    LoadingDialogHelper loadingHelper = new LoadingDialogHelper();

    protected HttpRequester httpClient = new HttpRequester();
    /**
     * Built during field initialization, before onCreate runs, so it is ready when queryMessages
     * is called at the end of onCreate.
     */
    private final ResponseCallback queryCallback = new MessageQueryCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message);
        setTitle("我要留言");
        backButton = (Button) findViewById(R.id.iv_backtitle);
        backButton.setOnClickListener(new LeaveMessageBackClickListener(this));

        submitView = (TextView) findViewById(R.id.txt_submit);
        submitView.setText("提交");
        // The submit text is made visible here, and disableEditing hides it again when the order
        // state locks editing.
        setViewVisiableBySynchronization(submitView);
        submitView.setOnClickListener(new SubmitClickListener(this));

        psnId = AppPreferences.getString("psnId", "");
        deviceId = AppPreferences.getString("deviceId", "");
        numId = getIntent().getStringExtra("numId");
        hosPlatCode = getIntent().getStringExtra("hosPlatCode");
        orderState = getIntent().getStringExtra("orderState");
        cancelOrderState = getIntent().getStringExtra("cancelOrderState");
        messageInput1 = (EditText) findViewById(R.id.et_leave_message_1);
        messageInput2 = (EditText) findViewById(R.id.et_leave_message_2);
        messageInput3 = (EditText) findViewById(R.id.et_leave_message_3);
        messageInput4 = (EditText) findViewById(R.id.et_leave_message_4);
        messageInput5 = (EditText) findViewById(R.id.et_leave_message_5);
        messageMaps = new ArrayList<HashMap<String, Object>>();
        // Order states "30", "42", "43", "70" and "80", or a cancel state of "43", make the screen
        // read-only. For example, orderState "42" hides submit and blocks typing, while orderState
        // "10" with no cancel state leaves editing on. Saved messages are queried in every case.
        if (StringUtils.isNotEmpty(orderState) && ("30".equals(orderState) || "42".equals(orderState)
                || "43".equals(orderState) || "70".equals(orderState) || "80".equals(orderState))) {
            disableEditing();
        } else if (StringUtils.isNotEmpty(cancelOrderState) && "43".equals(cancelOrderState)) {
            disableEditing();
        }
        queryMessages();
    }

    private void disableEditing() {
        setViewGoneBySynchronization(submitView);
        // A null key listener stops typing into each field while its text stays on screen.
        messageInput1.setKeyListener(null);
        messageInput2.setKeyListener(null);
        messageInput3.setKeyListener(null);
        messageInput4.setKeyListener(null);
        messageInput5.setKeyListener(null);
    }

    private void queryMessages() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }
        // A JSONException from any put is caught and dropped, and the request still goes out with
        // the fields set before it.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("appImei", deviceId);
            requestJson.put("hosId", hosPlatCode);
            requestJson.put("numId", numId);
            requestJson.put("sysCode", AppPreferences.getString("sysCode", ""));
            // psnId uses a null default here, unlike sysCode; JSONObject.put with a null value
            // removes the key, so a missing psnId is left out of the body.
            requestJson.put("psnId", AppPreferences.getString("psnId", null));
        } catch (JSONException e) {

        }
        // The loading dialog opens before the request is sent and uses loadingCallback, which is
        // built with this activity.
        loadingHelper.show(this, "正在查询中...", loadingCallback);
        httpClient.request("101702", requestJson.toString(), AppPreferences.getString("token", ""),
                queryCallback, REQUEST_QUERY);
    }

    final void submitMessage() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }
        String messageInputStr1 = messageInput1.getText().toString().trim();
        String messageInputStr2 = messageInput2.getText().toString().trim();
        String messageInputStr3 = messageInput3.getText().toString().trim();
        String messageInputStr4 = messageInput4.getText().toString().trim();
        String messageInputStr5 = messageInput5.getText().toString().trim();
        // The check uses trimmed text, so inputs holding only spaces count as empty; when all five
        // are empty a long toast is shown and nothing is sent.
        if (messageInputStr1.isEmpty() && messageInputStr2.isEmpty() && messageInputStr3.isEmpty()
                && messageInputStr4.isEmpty() && messageInputStr5.isEmpty()) {
            Toast.makeText(this, "提交时留言不能都为空", Toast.LENGTH_LONG).show();
            return;
        }
        long time = System.currentTimeMillis();
        // Formatted once so every entry carries the same time, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = sdf.format(new Date(time));
        JSONArray messageArray = new JSONArray();
        JSONObject requestJson = new JSONObject();
        try {
            // All five questions are sent, even those with empty answers. Each entry carries its
            // number 1 to 5, the question text from string resources and the untrimmed input text.
            JSONObject messageObject1 = new JSONObject();
            messageObject1.put("messageQuestionNum", "1");
            messageObject1.put("messageQuestion", getString(R.string.tv_leave_message_1));
            messageObject1.put("messageContent", messageInput1.getText().toString());
            messageObject1.put("messageDT", timeStr);
            messageArray.put(messageObject1);

            JSONObject messageObject2 = new JSONObject();
            messageObject2.put("messageQuestionNum", "2");
            messageObject2.put("messageQuestion", getString(R.string.tv_leave_message_2));
            messageObject2.put("messageContent", messageInput2.getText().toString());
            messageObject2.put("messageDT", timeStr);
            messageArray.put(messageObject2);

            JSONObject messageObject3 = new JSONObject();
            messageObject3.put("messageQuestionNum", "3");
            messageObject3.put("messageQuestion", getString(R.string.tv_leave_message_3));
            messageObject3.put("messageContent", messageInput3.getText().toString());
            messageObject3.put("messageDT", timeStr);
            messageArray.put(messageObject3);

            JSONObject messageObject4 = new JSONObject();
            messageObject4.put("messageQuestionNum", "4");
            messageObject4.put("messageQuestion", getString(R.string.tv_leave_message_4));
            messageObject4.put("messageContent", messageInput4.getText().toString());
            messageObject4.put("messageDT", timeStr);
            messageArray.put(messageObject4);

            JSONObject messageObject5 = new JSONObject();
            messageObject5.put("messageQuestionNum", "5");
            messageObject5.put("messageQuestion", getString(R.string.tv_leave_message_5));
            messageObject5.put("messageContent", messageInput5.getText().toString());
            messageObject5.put("messageDT", timeStr);
            messageArray.put(messageObject5);
            requestJson.put("messageList", messageArray);
            requestJson.put("appImei", deviceId);
            requestJson.put("hosId", hosPlatCode);
            requestJson.put("numId", numId);
            requestJson.put("sysCode", AppPreferences.getString("sysCode", ""));
            requestJson.put("psnId", AppPreferences.getString("psnId", null));
            // The dialog and request sit inside the try, so a failure while building the body
            // skips both without any message.
            loadingHelper.show(this, "正在提交中...", loadingCallback);
            httpClient.request("101701", requestJson.toString(), AppPreferences.getString("token", ""),
                    queryCallback, REQUEST_SUBMIT);
        } catch (Exception e) {

        }
    }

    /**
     * Holder for one message entry's number, question, content and time; it has fields only and no
     * logic.
     */
    class MessageItem {
        public String questionNum;
        public String question;
        public String content;
        public String messageTime;
    }

    /**
     * Created with this activity during field initialization; queryMessages and submitMessage both
     * hand it to the loading dialog.
     */
    private LoadingDialogHelper.LoadingCallback loadingCallback = new MessageLoadingCallback(this);
}
