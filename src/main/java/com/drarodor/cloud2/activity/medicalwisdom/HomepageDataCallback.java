/*
 * Routes homepage network replies by request id. Id 1 rebuilds the grid's menu items and chooses
 * between cached and reloaded hospital info, and id 5 stores fresh hospital info and loads
 * banners. Id 2 checks whether the consent notice must be re-signed before loading home data, and
 * id 3 opens the medicine reminder notes or list. It writes the grid's itemList, hospitalInfoFile
 * and AppPreferences directly, and the grid's progressHelper is dismissed after every reply
 * whatever its id.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.AreaBean;
import com.drarodor.cloud2.activity.personalcenter.RegisterNoticeUpdateActivity;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomepageDataCallback implements HttpClient.ResponseCallback {
    private final HomepageActivityGrid grid;

    HomepageDataCallback(HomepageActivityGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onResponse(String response, int what) {
        JSONObject json = JsonUtils.parseObject(response);
        if (what == 1 && json != null) {
            if (grid.itemList != null) {
                // Cleared before parsing so a reload replaces the items. This runs even when data
                // is missing, which leaves the list empty.
                grid.itemList.clear();
            }
            // The raw reply is cached under "listHomePage" without checking its code.
            AppPreferences.putString("listHomePage", json.toString());
            JSONArray areaArray = JsonUtils.getJSONArray(json, "data");
            if (areaArray != null) {
                int size = areaArray.length();
                AreaBean area = null;
                for (int i = 0; i < size; i++) {
                    try {
                        JSONObject areaObj = areaArray.getJSONObject(i);
                        area = grid.menuHelper.parseArea(areaObj);
                        grid.itemList.add(area);
                    } catch (JSONException e) {
                        // A malformed element is logged and skipped, and the loop goes on with the
                        // rest.
                        e.printStackTrace();
                    }
                }

                // The grid is bound only once at least 9 items have been parsed. With fewer, the
                // items stay in itemList unbound.
                if (grid.itemList != null && grid.itemList.size() >= 9) {
                    grid.bindGridItems();
                }
            }

            if (StringUtils.isNotEmpty(AppPreferences.getString("", null))) {
                grid.updateTitle();
                JSONObject cachedHospitalInfo = AppStorage.loadHospitalInfoJson("hosinfo"
                        + AppPreferences.getString("", null) + "");
                // With no cached file, map info is reloaded. Otherwise the time elapsed since the
                // stored timestamp decides: an elapsed 300000 exceeds 216000 and reloads, while
                // 100000 reuses the cached JSON for banners.
                if (cachedHospitalInfo != null) {
                    // 缓存超时则重新加载
                    if (System.currentTimeMillis() - AppPreferences.getLong("", 0L) > 216000L) {
                        grid.loadMapInfo();
                    } else {
                        grid.loadBanners(cachedHospitalInfo);
                    }
                } else {
                    grid.loadMapInfo();
                }

            }
        }
        // A new if-chain begins here, so after an id 1 reply these branches are checked too, but
        // none matches.
        if (what == 5) {
            if (json != null) {
                if ("0".equals(JsonUtils.getString(json, "code"))) {
                    JSONObject dataObj = JsonUtils.getJSONObject(json, "data");
                    if (dataObj != null) {
                        String hosName = JsonUtils.getString(dataObj, "hosAliasName");
                        AppPreferences.putString("", JsonUtils.getString(dataObj, ""));
                        AppPreferences.putString("hosAliasName", hosName);
                        grid.updateTitle();
                        // Built from the preference written just above, so the saved file has the
                        // name the id 1 branch later looks up for its cache.
                        grid.hospitalInfoFile = "hosinfo" + AppPreferences.getString("", null)
                                + "";
                        // Saving before loading banners lets the next id 1 reply find this cache.
                        AppStorage.saveHospitalInfoJson(dataObj, grid.hospitalInfoFile);
                        grid.loadBanners(dataObj);
                    }
                } else if (JsonUtils.getString(json, "code").equals("501")) {
                    BaseActivity.getCaptcha();
                } else {
                    String msg = JsonUtils.getString(json, "messageOut");
                    if (StringUtils.isNotEmpty(msg)) {
                        grid.alertMyDialog(msg);
                    } else {
                        // Without a messageOut, the fixed text "network unstable, please retry
                        // later" is shown.
                        grid.alertMyDialog("网络不稳定，请稍后重试！");
                    }
                }
            }

        } else if (what == 2) {
            if ("0".equals(JsonUtils.getString(json, "code"))) {
                JSONObject dataObject = JsonUtils.getJSONObject(json, "data");
                // A missing data object leaves both paths untaken: no notice screen opens and
                // loadHomeData is not called.
                if (dataObject != null) {
                    String ifUpdateVersion = JsonUtils.getString(dataObject, "ifUpdateVersion");// 是否需要更新协议
                    if (StringUtils.isNotEmpty(ifUpdateVersion) && ifUpdateVersion.equals(ReportConfigFlags.VersionUpdateType.UPDATE.getValue())) {
                        JsonUtils.getString(dataObject, "");
                        String appName = JsonUtils.getString(dataObject, "appName");
                        String consentCode = JsonUtils.getString(dataObject, "consentCode");
                        String consentVersion = JsonUtils.getString(dataObject, "consentVersion");
                        String signLocation = JsonUtils.getString(dataObject, "signLocation");
                        String signDate = JsonUtils.getString(dataObject, "signDate");
                        Intent intent = new Intent(grid, RegisterNoticeUpdateActivity.class);
                        intent.putExtra("appName", appName);
                        intent.putExtra("consentCode", consentCode);
                        intent.putExtra("consentVersion", consentVersion);
                        intent.putExtra("signLocation", signLocation);
                        intent.putExtra("signDate", signDate);
                        // The consent fields go to RegisterNoticeUpdateActivity, which is started
                        // for result with request code 1. Home data is not loaded on this path.
                        grid.startActivityForResult(intent, 1);
                    } else {
                        grid.loadHomeData();
                    }
                }
            } else if ("501".equals(JsonUtils.getString(json, "code"))) {
                BaseActivity.getCaptcha();
            } else {
                String msg = JsonUtils.getString(json, "messageOut");
                if (StringUtils.isNotEmpty(msg)) {
                    grid.alertMyDialog(msg);
                } else {
                    grid.alertMyDialog("网络不稳定，请稍后重试！");
                }
            }
        } else if (what == 3) {
            // Only a non-null reply with code "0" is acted on, and every other id 3 reply is
            // dropped silently.
            if (null != json && "0".equals(JsonUtils.getString(json, "code"))) {
                JSONObject dataJsonObj = JsonUtils.getJSONObject(json, "data");
                if (null != dataJsonObj) {
                    JsonUtils.getString(dataJsonObj, "title");
                    String content = JsonUtils.getString(dataJsonObj, "content");
                    String type = JsonUtils.getString(dataJsonObj, "mimeType");
                    String ifSign = JsonUtils.getString(dataJsonObj, "ifSign");
                    // An ifSign of "1" opens the notes only when both mimeType and content are
                    // present, and otherwise nothing opens. Any other ifSign, including none,
                    // opens the reminder list.
                    if (StringUtils.isNotEmpty(ifSign) && ifSign.equals("1")) {
                        if (StringUtils.isNotEmpty(type) && StringUtils.isNotEmpty(content)) {
                            Intent intent = new Intent(grid, MedicinalRemindNotesActivity.class);
                            intent.putExtra("medicinalRemindNotesMimeType", type);
                            intent.putExtra("medicinalRemindNotesContent", content);
                            grid.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(grid, MedicinalRemindListActivity.class);
                        grid.startActivity(intent);
                    }
                }
            }
        }
        grid.progressHelper.dismiss();
    }
}
