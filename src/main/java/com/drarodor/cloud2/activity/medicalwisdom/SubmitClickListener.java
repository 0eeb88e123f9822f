/*
 * One click listener shared by three screens. The constructor used sets exactly one activity
 * field, and onClick sends the click to the first one that is not null. The allergy list passes
 * the click to its add listener, and the message form submits. The edit form's save is built here
 * from the edit activity's spinners, fields, map, requester and callback.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The title bar's action: "添加" on the allergy list, "保存" on the allergy form, "提交" on the
 * message form.
 */
class SubmitClickListener implements View.OnClickListener {

    private AllergicHistoryActivity historyActivity;
    private EditAllergicHistoryActivity editActivity;
    private LeaveMessageActivity messageActivity;

    SubmitClickListener(AllergicHistoryActivity activity) {
        this.historyActivity = activity;
    }

    SubmitClickListener(EditAllergicHistoryActivity activity) {
        this.editActivity = activity;
    }

    SubmitClickListener(LeaveMessageActivity activity) {
        this.messageActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (historyActivity != null) {
            historyActivity.addClickListener.onClick(v);
        } else if (messageActivity != null) {
            messageActivity.submitMessage();
        } else {
            // Reached only for a listener made for the edit form, since every other constructor
            // sets a field checked above.
            saveAllergy();
        }
    }

    /** Request 101503 writes the edited allergy over the one with the same id. */
    private void saveAllergy() {
        if (!NetworkUtils.isNetworkAvailable(editActivity)) {
            editActivity.showToast(editActivity.getString(R.string.no_network));
            return;
        }
        // Both spinners need a selection. The category, then the name, look up the code in
        // categoryMap's nested maps.
        String category = editActivity.categorySpinner.getSelectedItem().toString();
        String name = editActivity.nameSpinner.getSelectedItem().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", editActivity.anaphylactogenId);
            jsonObject.put("psnId", AppPreferences.getString("psnId", ""));
            jsonObject.put("recordTime", editActivity.recordTimeView.getText().toString());
            // A name missing from its category's map makes this lookup fail before anything is
            // sent.
            jsonObject.put("anaphylactogenCode", editActivity.categoryMap.get(category).get(name));
            jsonObject.put("anaphylactogenName", name);
            jsonObject.put("symptom", editActivity.descriptionEdit.getText().toString());
            // The send is inside the try, so if building the body throws, nothing is sent and only
            // a log line is written.
            editActivity.requester.request("101503", jsonObject.toString(),
                    AppPreferences.getString("token", ""), editActivity.responseCallback, 1);
        } catch (JSONException e) {
            LogUtils.error("保存失败" + e.getMessage());
        }
    }
}
