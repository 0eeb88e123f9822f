/*
 * Handles server responses for the visit card list screen, using one callback for three request
 * codes. Code 1 rebuilds activity.cardList from the server and shows either the list or the empty
 * view. Code 2 is a delete result and reloads the list on success. Code 3 saves the chosen card to
 * AppPreferences, sets a result based on fromType and closes the screen. For every code, a "code"
 * of "501" calls BaseActivity.getCaptcha(), and the loading dialog is dismissed at the end.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.VisitCard;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 就诊卡列表接口回调
 */
class VisitCardListCallback implements HttpClient.ResponseCallback {

    final VisitCardListActivity activity;


    VisitCardListCallback(VisitCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int requestCode) {
        JSONObject jsonObject = JsonUtils.parseObject(response);
        if (requestCode == 1) {
            if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
                // Before refilling, the list is cleared and the empty view is shown. The list view
                // only appears again once cards are parsed.
                if (activity.cardList != null) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.cardListView.setVisibility(View.GONE);
                    activity.cardList.clear();
                }

                // Stored card information is cleared on every successful list load.
                AppPreferences.clearCardInfo();
                JSONObject cardObject = JsonUtils
                        .getJSONObject(jsonObject, "data");
                if (cardObject != null) {
                    JSONArray cardArray = JsonUtils
                            .getJSONArray(cardObject, "cardList");
                    // When "cardList" is missing or empty, the empty view set above stays visible.
                    if (cardArray != null && cardArray.length() > 0) {
                        int count = cardArray.length();

                        for (int i = 0; i < count; i++) {
                            try {
                                JSONObject jObj = cardArray.getJSONObject(i);
                                VisitCard card = new VisitCard();
                                // The "id" value is read as a string and converted to an int. For
                                // example, "12" becomes 12.
                                card.setId(Integer.parseInt(JsonUtils
                                        .getString(jObj, "id")));
                                card.setCardNumber(JsonUtils
                                        .getString(jObj, "cardNumber"));
                                card.setCardType(JsonUtils
                                        .getString(jObj, "cardType"));
                                card.setDefaultFlag(JsonUtils
                                        .getString(jObj, "defaultFlag"));
                                card.setCardTypeName(JsonUtils
                                        .getString(jObj, "cardTypeName"));
                                card.setAppImei(JsonUtils
                                        .getString(jObj, "appImei"));
                                card.setPsnId(JsonUtils
                                        .getString(jObj, "psnId"));
                                card.setHosId(JsonUtils
                                        .getString(jObj, "hosId"));
                                card.setHosName(JsonUtils
                                        .getString(jObj, "hosName"));
                                card.setSysCode(JsonUtils
                                        .getString(jObj, "sysCode"));
                                activity.cardList.add(card);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A JSON error stops the loop, and the cards parsed so far are
                                // kept.
                                break;
                            }
                        }

                        activity.cardAdapter.notifyDataSetChanged();

                        // The views are switched from the final list size. For example, with 3
                        // cards the list is shown, and with 0 the empty view stays.
                        if (activity.cardList != null
                                && activity.cardList.size() > 0) {
                            activity.emptyView.setVisibility(View.GONE);
                            activity.cardListView.setVisibility(View.VISIBLE);
                        } else {
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.cardListView.setVisibility(View.GONE);
                        }
                    }
                }
            } else if ("501".equals(JsonUtils.getString(jsonObject, "code"))) {
                // Code "501" is handed to BaseActivity.getCaptcha() and no message is shown.
                BaseActivity.getCaptcha();
            } else {
                // Any other failure code shows the server's "messageOut".
                activity.alertMyDialog(JsonUtils
                        .getString(jsonObject, "messageOut"));
            }
        } else if (requestCode == 2) {
            if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
                // After a successful delete, the whole list is requested again instead of removing
                // the item locally.
                activity.loadCardList();

                activity.alertMyDialog("删除成功");
            } else if ("501".equals(JsonUtils.getString(jsonObject, "code"))) {
                BaseActivity.getCaptcha();
            }
        } else if (requestCode == 3) {
            // Request code 3: the id, type name, type and number come from the response. The
            // hospital name and ID come from activity.selectedCard, so that card must have been
            // set by the item click.
            if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {

                JSONObject visitObject = JsonUtils
                        .getJSONObject(jsonObject, "data");
                if (visitObject != null) {
                    AppPreferences.putInt("cardId",
                            Integer.parseInt(JsonUtils
                                    .getString(visitObject, "id")));
                    AppPreferences.putString("cardTypeName",
                            JsonUtils.getString(visitObject,
                                    "cardTypeName"));
                    AppPreferences.putString("cardType",
                            JsonUtils.getString(visitObject, "cardType"));
                    AppPreferences.putString("cardNumber",
                            JsonUtils.getString(visitObject,
                                    "cardNumber"));
                    AppPreferences.putString("cardHosName",
                            activity.selectedCard.getHosName());
                    AppPreferences.putString("cardHosId",
                            activity.selectedCard.getHosId());

                }
                // When fromType is 1, RESULT_OK is returned. When it is 2, result code 4 is
                // returned. Any other value sets no result before finishing.
                if(activity.fromType==1) {
                    Intent intent = new Intent();
                    activity.setResult(Activity.RESULT_OK, intent);
                }else if(activity.fromType==2){
                    Intent intent = new Intent();
                    activity.setResult(4, intent);
                }
                activity.finish();
            } else if ("501".equals(JsonUtils.getString(jsonObject, "code"))) {
                BaseActivity.getCaptcha();
            }

        }
        // The dialog is dismissed for every request code and outcome.
        activity.loadingDialog.dismiss();
    }

}
