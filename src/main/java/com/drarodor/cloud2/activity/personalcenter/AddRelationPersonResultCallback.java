/*
 * Handles server responses for the add-related-person screen, which come back as two kinds of
 * request. Request code 1 is the add result: it shows a message and closes the screen. Request
 * code 2 fills the shared static RCApplication.cardTypeTerms list with card type terms and
 * refreshes the activity's card type adapter. The loading dialog is dismissed after both kinds.
 */
package com.drarodor.cloud2.activity.personalcenter;

import com.drarodor.cloud2.activity.bean.Term;
import com.drarodor.cloud2.application.RCApplication;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 关联人添加接口返回 */
class AddRelationPersonResultCallback  implements HttpClient.ResponseCallback {

    final AddRelationPersonActivity activity;


    AddRelationPersonResultCallback(AddRelationPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int requestCode) {
        JSONObject jsonObject = JsonUtils.parseObject(response);
        // Success for an add is judged only by a non-empty "data" object, not by "code". When
        // "data" is missing or empty, no message is shown and the screen stays open.
        if (requestCode == 1) {
            JSONObject json = JsonUtils.getJSONObject(jsonObject,
                    "data");
            if (json != null && json.length() > 0) {
                // The dialog is requested before finish(), so the message is raised as the
                // activity closes.
                activity.alertMyDialog("添加成功");
                activity.finish();
            }
        } else if (requestCode == 2) {
            if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
                JSONObject termObject = JsonUtils.getJSONObject(jsonObject, "data");
                if (termObject != null) {
                    JSONArray termArray = JsonUtils.getJSONArray(termObject, "terms");
                    if (termArray != null && termArray.length() > 0) {
                        // The shared list is only cleared when it already has entries. The new
                        // terms then replace the old ones instead of being added after them.
                        if (RCApplication.cardTypeTerms != null && RCApplication.cardTypeTerms.size() > 0) {
                            RCApplication.cardTypeTerms.clear();
                        }
                        int count = termArray.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject jObj;
                            try {
                                jObj = termArray.getJSONObject(i);
                                Term term = new Term();
                                term.setId(JsonUtils
                                        .getString(jObj, "id"));
                                term.setCode(JsonUtils
                                        .getString(jObj, "code"));
                                term.setDomainId(JsonUtils
                                        .getString(jObj, "domainId"));
                                term.setInvalidFlag(JsonUtils
                                        .getString(jObj, "invalidFlag"));
                                term.setMeaning(JsonUtils
                                        .getString(jObj, "meaning"));
                                RCApplication.cardTypeTerms.add(term);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // When one element fails to parse, the loop stops and keeps the
                                // terms already added. For example, if element 3 of 5 fails, two
                                // terms remain.
                                break;
                            }
                        }
                    }
                    // The adapter is refreshed whenever "data" is present, even if "terms" was
                    // empty or absent.
                    activity.cardTypeAdapter.notifyDataSetChanged();

                }
            }
        }

        // The dialog is dismissed for every request code and outcome, including codes other than 1
        // and 2.
        activity.loadingDialog.dismiss();
    }
}
