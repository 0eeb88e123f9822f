/*
 * Handles both replies of the leave-message screen. It always dismisses the loading dialog first,
 * then branches on the reply's code and, on success, on the request tag.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.widget.EditText;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.RequestCallbacks;
import com.drarodor.cloud2.common.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** The saved answers (tag 0) go into their question's field; a submit (tag 1) closes the form. */
class MessageQueryCallback implements RequestCallbacks.ResponseCallback {
    final LeaveMessageActivity activity;

    MessageQueryCallback(LeaveMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int tag) {
        activity.loadingHelper.dismiss();
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        // Code "501" starts the captcha flow. Any other code but "0" shows the server's
        // messageOut, or the fixed retry text when that is empty.
        if ("501".equals(code)) {
            BaseActivity.getCaptcha();
        } else if (!"0".equals(code)) {
            String messageOut = JsonUtils.getString(json, "messageOut");
            activity.alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
        } else if (tag == 0) {
            // Question numbers are 1-based: messageQuestionNum 3 fills inputs[2], which is
            // messageInput3. Numbers outside 1 to 5 are skipped rather than indexing out of range.
            EditText[] inputs = { activity.messageInput1, activity.messageInput2, activity.messageInput3,
                    activity.messageInput4, activity.messageInput5 };
            JSONArray list = JsonUtils.getJSONArray(JsonUtils.getJSONObject(json, "data"), "messageList");
            // A missing data or messageList leaves list null, so the loop does nothing and the
            // fields keep their text.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = JsonUtils.getJSONObject(list, i);
                int number = JsonUtils.getInt(item, "messageQuestionNum");
                if (number >= 1 && number <= inputs.length) {
                    inputs[number - 1].setText(JsonUtils.getString(item, "messageContent"));
                }
            }
        } else {
            activity.showToast("留言成功");
            activity.finish();
        }
    }
}
