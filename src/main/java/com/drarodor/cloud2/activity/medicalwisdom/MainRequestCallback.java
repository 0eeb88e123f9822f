/*
 * Handles the replies to MainActivity's network requests, choosing a branch by the request type
 * passed with each response. Each reply is parsed once into a JSON object whose "code" field
 * decides success ("0") or failure. Successful replies are written to AppPreferences and then
 * handed back to the activity: area data to handleAreaInfo, a new session to loadServiceInfo and
 * hospital settings to loadHospitalInfo, while the home reply saves the first hospital and moves
 * on toward HomepageActivityGrid. Failures mostly show the server's messageOut, or a generic retry
 * notice, through alertMyDialog.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.text.TextUtils;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.personalcenter.LoadingActivity;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MainRequestCallback implements HttpClient.ResponseCallback {

    /**
     * MainActivity whose loading dialog, alert dialog, isFirstLogin value and follow-up loaders
     * the branches below rely on; the callback keeps no other state.
     */
    final MainActivity activity;

    MainRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Compares type against four MainActivity request constants in turn; a type matching none of
     * them is ignored.
     */
    @Override
    public void onResponse(String response, int type) {

        // Parsed once up front; the home and hospital branches do nothing at all when parsing
        // yields null.
        JSONObject jsonObject = JsonUtils.parseObject(response);
        // Area request: the loading dialog closes first, so it is gone whether the reply succeeds
        // or fails.
        if (type == MainActivity.STATE_AREA) {
            activity.loadingHelper.dismiss();
            // Comparing from the literal means a null code counts as failure instead of throwing.
            if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
                if (jsonObject != null) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                    // Without a data object nothing is cached and handleAreaInfo is not called,
                    // yet no error is shown either.
                    if (data != null) {

                        // The area data is cached as its raw JSON text under "banner" before the
                        // activity handles it, so the stored copy is exactly what was received.
                        AppPreferences.putString("banner", data.toString());
                        activity.handleAreaInfo(data);
                    }
                }
            } else {
                // Failure path: prefer the server's messageOut text; when it is empty, fall back
                // to a fixed network-retry notice.
                String messageOut = JsonUtils.getString(jsonObject, "messageOut");
                if (!TextUtils.isEmpty(messageOut)) {
                    activity.alertMyDialog(messageOut);
                } else {
                    activity.alertMyDialog("网络不稳定，请稍后重试！");
                }
            }
        } else if (type == MainActivity.LOGIN_STATE_NONE) {
            // Session request: as with areas, the dialog is dismissed before the outcome is known.
            activity.loadingHelper.dismiss();
            JSONObject data;
            if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
                data = JsonUtils.getJSONObject(jsonObject, "data");
                // The three session values come from the nested data object and are all saved
                // before loadServiceInfo is called, so the follow-up starts only after they are
                // persisted.
                String token = JsonUtils.getString(data, "token");
                String timeout = JsonUtils.getString(data, "timeout");
                String connTime = JsonUtils.getString(data, "connTime");
                //保存token、timeout和connTime
                AppPreferences.putString("token", token);
                AppPreferences.putString("timeout", timeout);
                AppPreferences.putString("connTime", connTime);
                activity.loadServiceInfo();

            } else {
                String messageOut = JsonUtils.getString(jsonObject, "messageOut");
                // Same fallback as the area branch, here checked through StringUtils.isNotEmpty.
                if (StringUtils.isNotEmpty(messageOut)) {
                    activity.alertMyDialog(messageOut);
                } else {
                    activity.alertMyDialog("网络不稳定，请稍后重试！");
                }
            }
        } else if (type == MainActivity.STATE_HOME) {
            // Home request: unlike the two branches above, this one never dismisses the loading
            // dialog.
            if (jsonObject != null) {
                if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                    if (data != null) {
                        // The chain of null checks means a reply without data or hosList ends
                        // silently, even though its code was "0".
                        JSONArray hosList = JsonUtils.getJSONArray(data, "hosList");
                        if (hosList != null) {
                            // An empty hosList ends the branch with nothing saved and no
                            // navigation, leaving the user on MainActivity.
                            if (hosList.length() > 0) {
                                try {
                                    // Only the first hospital is used; for a list [{hosId "12"},
                                    // {hosId "34"}] the saved hosId is "12" and the second entry
                                    // is ignored.
                                    JSONObject firstHospital = hosList.getJSONObject(0);

                                    String hosId = JsonUtils.getString(firstHospital, "hosId");
                                    String aliasName = JsonUtils.getString(firstHospital, "aliasName");
                                    String hosName = JsonUtils.getString(firstHospital, "hosName");
                                    //保存第一家医院的hosId、hosAliasName、hosName
                                    AppPreferences.putString("hosId", hosId);
                                    AppPreferences.putString("", hosId);
                                    AppPreferences.putString("hosAliasName", aliasName);
                                    AppPreferences.putString("hosName", hosName);
                                    Intent intent = new Intent();
                                    // isFirstLogin equal to "1" goes straight to
                                    // HomepageActivityGrid with FLAG_ACTIVITY_CLEAR_TOP; any other
                                    // or empty value goes through LoadingActivity, which is passed
                                    // the target screen's name in the forwardActivity extra.
                                    if (StringUtils.isNotEmpty(activity.isFirstLogin) && activity.isFirstLogin.equals("1")) {
                                        intent.setClass(activity, HomepageActivityGrid.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    } else {
                                        intent.setClass(activity, LoadingActivity.class);
                                        intent.putExtra("forwardActivity", "HomepageActivityGrid");
                                    }
                                    activity.startActivity(intent);
                                    // MainActivity finishes right after launching, so it does not
                                    // stay behind the next screen.
                                    activity.finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // Code "501" calls BaseActivity.getCaptcha() instead of showing a dialog;
                    // every other failure code shows messageOut or the retry notice.
                    if (JsonUtils.getString(jsonObject, "code").equals("501")) {
                        BaseActivity.getCaptcha();
                    } else {
                        String messageOut = JsonUtils.getString(jsonObject, "messageOut");
                        if (StringUtils.isNotEmpty(messageOut)) {
                            activity.alertMyDialog(messageOut);
                        } else {
                            activity.alertMyDialog("网络不稳定，请稍后重试！");
                        }
                    }
                }

            }
        } else if (type == MainActivity.STATE_HOSPITAL) {
            // Hospital settings request: a failure code is ignored silently here, with no dialog
            // and no call to loadHospitalInfo.
            if (jsonObject != null) {
                if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                    if (data != null) {
                        //按参数编码保存各医院的配置值
                        JSONArray list = JsonUtils.getJSONArray(data, "list");
                        // A missing data object or a null or empty list skips the loop, but
                        // because the code was "0", loadHospitalInfo still runs below.
                        if (list != null && list.length() > 0) {
                            int size = list.length();
                            // Entries are handled in array order, each tied to its own hospital
                            // id, so one reply can update settings for several hospitals.
                            for (int i = 0; i < size; i++) {
                                try {
                                    JSONObject json = list.getJSONObject(i);
                                    String paramCode = JsonUtils.getString(json, "paramCode");
                                    String paramValue = JsonUtils.getString(json, "paramValue");
                                    // hosId is read per entry rather than from the saved "hosId"
                                    // preference; the same paramCode sent for hospitals "12" and
                                    // "34" lands in two separate per-hospital slots.
                                    String hosId = JsonUtils.getString(json, "hosId");

                                    // Each block stores the value under a key spelled the same as
                                    // the paramCode it matches, together with the entry's hosId;
                                    // for {paramCode "PAY_MODE", hosId "12", paramValue "2"} only
                                    // the PAY_MODE block fires and stores "2" for hospital "12".
                                    if (paramCode.equals("IF_SATISFACTORIFY_ASSESS_OPEN")) {
                                        AppPreferences.putHospitalString("IF_SATISFACTORIFY_ASSESS_OPEN", hosId, paramValue);
                                    }
                                    // Matching is exact, case-sensitive String.equals, so each
                                    // literal must equal the server's code character for character
                                    // or the entry is not saved.
                                    if (paramCode.equals("HOS_MUST_CARD")) {
                                        AppPreferences.putHospitalString("HOS_MUST_CARD", hosId, paramValue);
                                    }
                                    if (paramCode.equals("TREATMENT_CONTENT")) {
                                        AppPreferences.putHospitalString("TREATMENT_CONTENT", hosId, paramValue);
                                    }
                                    if (paramCode.equals("IF_TREATMENT_NO")) {
                                        AppPreferences.putHospitalString("IF_TREATMENT_NO", hosId, paramValue);
                                    }

                                    // The blocks are plain ifs, not else-ifs, so every one is
                                    // tested for every entry; since the literals all differ, at
                                    // most one block fires per entry and their order does not
                                    // matter.
                                    if (paramCode.equals("IF_HOSPITAL_INFO")) {
                                        AppPreferences.putHospitalString("IF_HOSPITAL_INFO", hosId, paramValue);
                                    }

                                    if (paramCode.equals("HOS_DISPLAY_BY_GROUP")) {
                                        AppPreferences.putHospitalString("HOS_DISPLAY_BY_GROUP", hosId, paramValue);
                                    }

                                    // Values are stored as raw strings; nothing here parses or
                                    // range-checks them, so a value is saved exactly as received.
                                    if (paramCode.equals("HOS_GH_TIME_SHARING_TYPE")) {
                                        AppPreferences.putHospitalString("HOS_GH_TIME_SHARING_TYPE", hosId, paramValue);
                                    }

                                    if (paramCode.equals("DAY_PARTING_TODAY_REG")) {
                                        AppPreferences.putHospitalString("DAY_PARTING_TODAY_REG", hosId, paramValue);
                                    }

                                    if (paramCode.equals("DAY_PARTING_N_REGISTER")) {
                                        AppPreferences.putHospitalString("DAY_PARTING_N_REGISTER", hosId, paramValue);
                                    }

                                    if (paramCode.equals("DAY_PARTING_REAL_TIME_REG")) {
                                        AppPreferences.putHospitalString("DAY_PARTING_REAL_TIME_REG", hosId, paramValue);
                                    }

                                    if (paramCode.equals("DAY_PARTING_APPIONTMENT")) {
                                        AppPreferences.putHospitalString("DAY_PARTING_APPIONTMENT", hosId, paramValue);
                                    }

                                    // A paramCode matching none of these literals is skipped
                                    // without notice, so a new server setting needs its own block
                                    // here before it is saved.
                                    if (paramCode.equals("HOS_BACK_NUMBER")) {
                                        AppPreferences.putHospitalString("HOS_BACK_NUMBER", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HEREN_CLOUD_URL")) {
                                        AppPreferences.putHospitalString("HEREN_CLOUD_URL", hosId, paramValue);
                                    }
                                    if (paramCode.equals("IF_BIND_DEVICE")) {
                                        AppPreferences.putHospitalString("IF_BIND_DEVICE", hosId, paramValue);
                                    }
                                    if (paramCode.equals("ORPHAN_ORDER_TIP")) {
                                        AppPreferences.putHospitalString("ORPHAN_ORDER_TIP", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HOS_RESERVATION_TYPE")) {
                                        AppPreferences.putHospitalString("HOS_RESERVATION_TYPE", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HRREN_PAYFOR_URL")) {
                                        AppPreferences.putHospitalString("HRREN_PAYFOR_URL", hosId, paramValue);
                                    }
                                    // IF_COLLECT is the only code whose value can be changed
                                    // before saving.
                                    if (paramCode.equals("IF_COLLECT")) {
                                        //满足条件时医院378的该配置强制为1
                                        if (AppConfig.isCollectEnabled()) {
                                            // With collection enabled, an IF_COLLECT entry with
                                            // paramValue "0" for hosId "378" is saved as "1",
                                            // while the same entry for hosId "12" keeps "0"; with
                                            // it disabled, every hospital keeps the server's
                                            // value.
                                            if (StringUtils.isNotEmpty(hosId)) {
                                                if (hosId.equals("378")) {
                                                    paramValue = "1";
                                                }
                                            }
                                        }

                                        // The save comes after the override, so the replaced
                                        // value, not the server's, is what gets stored.
                                        AppPreferences.putHospitalString("IF_COLLECT", hosId, paramValue);

                                    }
                                    if (paramCode.equals("HOS_CHECK_CARD_TYPE")) {
                                        AppPreferences.putHospitalString("HOS_CHECK_CARD_TYPE", hosId, paramValue);
                                    }
                                    if (paramCode.equals("OUTPATIENT_REPORT_DISTANCE")) {
                                        AppPreferences.putHospitalString("OUTPATIENT_REPORT_DISTANCE", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HOS_PAYFOR_TYPE")) {
                                        AppPreferences.putHospitalString("HOS_PAYFOR_TYPE", hosId, paramValue);
                                    }
                                    if (paramCode.equals("IF_LEAVE_COMMENTS_OPEN")) {
                                        AppPreferences.putHospitalString("IF_LEAVE_COMMENTS_OPEN", hosId, paramValue);
                                    }
                                    if (paramCode.equals("IS_AREA_HOS")) {
                                        AppPreferences.putHospitalString("IS_AREA_HOS", hosId, paramValue);
                                    }
                                    if (paramCode.equals("IF_SHOW_INVITATION")) {
                                        AppPreferences.putHospitalString("IF_SHOW_INVITATION", hosId, paramValue);
                                    }
                                    if (paramCode.equals("CLINIC_TRAIN_URL")) {
                                        AppPreferences.putHospitalString("CLINIC_TRAIN_URL", hosId, paramValue);
                                    }
                                    if (paramCode.equals("NEWS_CENTER_URL")) {
                                        AppPreferences.putHospitalString("NEWS_CENTER_URL", hosId, paramValue);
                                    }
                                    if (paramCode.equals("DOC_INTRO_URL")) {
                                        AppPreferences.putHospitalString("DOC_INTRO_URL", hosId, paramValue);
                                    }
                                    if (paramCode.equals("IF_SPEED_DIAL")) {
                                        AppPreferences.putHospitalString("IF_SPEED_DIAL", hosId, paramValue);
                                    }
                                    if (paramCode.equals("CONPANY_PHONE")) {
                                        AppPreferences.putHospitalString("CONPANY_PHONE", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HOSPITAL_PHONE")) {
                                        AppPreferences.putHospitalString("HOSPITAL_PHONE", hosId, paramValue);
                                    }

                                    // The stored key is the code string itself, so changing a
                                    // literal here also changes the key the value is kept under.
                                    if (paramCode.equals("HOS_CARD_IDCARD_SHOW")) {
                                        AppPreferences.putHospitalString("HOS_CARD_IDCARD_SHOW", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HOS_CARD_CHECKNUM_SHOW")) {
                                        AppPreferences.putHospitalString("HOS_CARD_CHECKNUM_SHOW", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HOS_CARD_TITLE_TIPS")) {
                                        AppPreferences.putHospitalString("HOS_CARD_TITLE_TIPS", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HOS_CARD_CARD_SHOW")) {
                                        AppPreferences.putHospitalString("HOS_CARD_CARD_SHOW", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HOS_CARD_DATE_SHOW")) {
                                        AppPreferences.putHospitalString("HOS_CARD_DATE_SHOW", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HOS_CARD_NAME_EDIT")) {
                                        AppPreferences.putHospitalString("HOS_CARD_NAME_EDIT", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HOS_CARD_IDCARD_EDIT")) {
                                        AppPreferences.putHospitalString("HOS_CARD_IDCARD_EDIT", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HOS_CARD_TIPS_SHOW")) {
                                        AppPreferences.putHospitalString("HOS_CARD_TIPS_SHOW", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HOS_CARD_DAYS_NUM")) {
                                        AppPreferences.putHospitalString("HOS_CARD_DAYS_NUM", hosId, paramValue);
                                    }
                                    if (paramCode.equals("IF_SHOW_GH_NUMBER")) {
                                        AppPreferences.putHospitalString("IF_SHOW_GH_NUMBER", hosId, paramValue);
                                    }
                                    if (paramCode.equals("IF_SHOW_QUEUING")) {
                                        AppPreferences.putHospitalString("IF_SHOW_QUEUING", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HOS_PAYOR")) {
                                        AppPreferences.putHospitalString("HOS_PAYOR", hosId, paramValue);
                                    }
                                    if (paramCode.equals("IF_SHOW_EXAMING")) {
                                        AppPreferences.putHospitalString("IF_SHOW_EXAMING", hosId, paramValue);
                                    }
                                    if (paramCode.equals("IF_SHOW_DOCDETAILS")) {
                                        AppPreferences.putHospitalString("IF_SHOW_DOCDETAILS", hosId, paramValue);
                                    }
                                    // Nothing here clears settings; codes saved by an earlier
                                    // reply and absent from this one keep their old values.
                                    if (paramCode.equals("PAY_MODE")) {
                                        AppPreferences.putHospitalString("PAY_MODE", hosId, paramValue);
                                    }
                                    if (paramCode.equals("SATISFY_OPT")) {
                                        AppPreferences.putHospitalString("SATISFY_OPT", hosId, paramValue);
                                    }
                                    if (paramCode.equals("HOSPITAL_TAB_DIS")) {
                                        AppPreferences.putHospitalString("HOSPITAL_TAB_DIS", hosId, paramValue);
                                    }
                                    if (paramCode.equals("IF_MEDI_SHOW")) {
                                        AppPreferences.putHospitalString("IF_MEDI_SHOW", hosId, paramValue);
                                    }
                                    if (paramCode.equals("SATISFY_HOS")) {
                                        AppPreferences.putHospitalString("SATISFY_HOS", hosId, paramValue);
                                    }
                                    if (paramCode.equals("CLINIC_MODE")) {
                                        AppPreferences.putHospitalString("CLINIC_MODE", hosId, paramValue);
                                    }
                                    if (paramCode.equals("IF_REAL_COST")) {
                                        AppPreferences.putHospitalString("IF_REAL_COST", hosId, paramValue);
                                    }
                                    if (paramCode.equals("IF_MEDI_CARD_SHOW")) {
                                        AppPreferences.putHospitalString("IF_MEDI_CARD_SHOW", hosId, paramValue);
                                    }
                                    if (paramCode.equals("QUERY_INHOSPITAL_ID_NAME")) {
                                        AppPreferences.putHospitalString("QUERY_INHOSPITAL_ID_NAME", hosId, paramValue);
                                    }
                                    if (paramCode.equals("CLINIC_QR_NOTICE")) {
                                        AppPreferences.putHospitalString("CLINIC_QR_NOTICE", hosId, paramValue);
                                    }
                                    if (paramCode.equals("GH_QR_NOTICE")) {
                                        AppPreferences.putHospitalString("GH_QR_NOTICE", hosId, paramValue);
                                    }

                                } catch (Exception e) {

                                    // Any exception while reading or saving an entry ends the
                                    // whole loop: entries already saved stay, later ones are
                                    // skipped, and loadHospitalInfo below still runs.
                                    break;
                                }
                            }
                        }
                    }

                    // Runs for every "0" reply, even when data is null or the list is empty, so
                    // the activity continues with whatever settings are already stored.
                    activity.loadHospitalInfo();
                }
            }

        }
    }
}
