/*
 * Handles replies to the special-doctor search identified by the activity's searchRequestCode. A
 * successful reply with a list is saved through AppStorage.saveSearchDoc, and the result adapter
 * is redrawn. A reply without a list, or a failure other than code 501, clears the results and
 * shows messageOut in a dialog when it is non-empty.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.text.TextUtils;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.prefs.AppStorage;

import org.json.JSONObject;

class SpecialDocResponseHandler implements HttpClient.ResponseCallback {
    final SearchSepcialDocActivity activity;

    SpecialDocResponseHandler(SearchSepcialDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int requestType) {

        JSONObject json = JsonUtils.parseObject(response);

        // Replies of any other request type change nothing here; only the searchLoading dismissal
        // below still runs.
        if (requestType == activity.searchRequestCode) {

            String txt = JsonUtils.getString(json, "messageOut");

            if (json != null) {
                String code = JsonUtils.getString(json, "code");
                if ("0".equals(code)) {

                    JSONObject data = JsonUtils.getJSONObject(json, "data");

                    // Only the presence of a list array is checked, so an empty array still counts
                    // as success.
                    if (JsonUtils.getJSONArray(data, "list") != null) {
                        AppStorage.saveSearchDoc(data);

                        activity.resultAdapter.notifyDataSetChanged();

                    } else {
                        activity.clearResults();
                        activity.resultAdapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(txt)) {
                            activity.alertMyDialog(txt);
                        }
                    }
                } else {
                    if (code.equals("501")) {
                    BaseActivity.getCaptcha();
                    } else {
                        activity.clearResults();
                        activity.resultAdapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(txt)) {
                            activity.alertMyDialog(txt);
                        }
                    }
                }

            }
        }
        // This runs after both branches, whatever the request type.
        activity.searchLoading.dismiss();

    }
}
