/*
 * Builds and sends the save request for a new allergy record when the save button is clicked.
 * Without a network it only shows a toast. Otherwise it reads the record time, the two spinner
 * selections, the symptom text and the activity's record source into a JSON body. It posts that
 * body under code 101502 with the stored token, and the activity's response callback receives the
 * reply with tag 1.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class AddAllergicHistorySaveClickListener implements View.OnClickListener {

    final AddAllergicHistoryActivity activity;

    AddAllergicHistorySaveClickListener(AddAllergicHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast(activity.getString(R.string.no_network));
        } else {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("psnId", AppPreferences.getString("psnId", ""));
                jsonObject.put("recordTime", activity.recordTimeView.getText().toString());
                // The code is looked up in two steps: the first spinner's text picks an inner map
                // from anaphylactogenMap, and the second spinner's text is the key inside that
                // map.
                jsonObject.put("anaphylactogenCode", activity.anaphylactogenMap.get(activity.anaphylactogenSpinner.getSelectedItem().toString()).get(activity.anaphylactogenNameSpinner.getSelectedItem().toString()));
                jsonObject.put("anaphylactogenName", activity.anaphylactogenNameSpinner.getSelectedItem().toString());
                jsonObject.put("symptom", activity.symptomView.getText().toString());
                jsonObject.put("recordSource", activity.recordSource);

                activity.httpClient.request("101502", jsonObject.toString(), AppPreferences.getString
                        ("token", ""), activity.responseCallback, 1);
            } catch (JSONException e) {
                // On a JSON error the message is only logged and no request is sent.
                LogUtils.error("获取数据失败" + e.getMessage());
            }


        }
    }

}
