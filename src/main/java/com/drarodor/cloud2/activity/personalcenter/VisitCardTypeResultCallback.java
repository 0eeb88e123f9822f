/*
 * Fills the card type chooser from the server's list of hospitals. It rebuilds two lists that run
 * in parallel: activity.hospitalNames gets one name per hospital, and activity.cardGroups gets one
 * list of VisitCard per hospital, holding only the type, name, common flag and hospital fields. It
 * then refreshes the expandable list and opens the first group, or shows the server message on
 * failure. The loading dialog is dismissed after every response.
 */
package com.drarodor.cloud2.activity.personalcenter;

import java.util.ArrayList;
import java.util.List;

import com.drarodor.cloud2.activity.bean.VisitCard;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** 获取医院就诊卡列表接口 */
class VisitCardTypeResultCallback implements HttpClient.ResponseCallback {

    final ChooseVisitCardTypeActivity activity;


    VisitCardTypeResultCallback(ChooseVisitCardTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int requestCode) {
        JSONObject jsonObject = JsonUtils.parseObject(response);
        if (requestCode == 1) {
            if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
                // Both lists are cleared together so that index i in each one refers to the same
                // hospital.
                activity.hospitalNames.clear();
                activity.cardGroups.clear();
                JSONObject listObject = JsonUtils.getJSONObject(jsonObject,
                        "data");
                if (listObject != null) {
                    JSONArray dataArray = JsonUtils.getJSONArray(listObject,
                            "hosCardList");
                    if (dataArray != null && dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jObj = JsonUtils.getJSONObject(dataArray, i);
                            String name = JsonUtils.getString(jObj, "hosName");
                            // The name is added even when it is null, keeping both lists the same
                            // length.
                            activity.hospitalNames.add(name);
                            JSONArray cardArray = JsonUtils.getJSONArray(jObj, "cardList");
                            // A group list is added for every hospital, even one with no cards.
                            // For example, hospitals with 2, 0 and 1 cards give three names and
                            // groups of sizes 2, 0 and 1.
                            List<VisitCard> cards = new ArrayList<VisitCard>();
                            if (cardArray != null && cardArray.length() > 0) {
                                for (int j = 0; j < cardArray.length(); j++) {
                                    JSONObject cardObject = JsonUtils.getJSONObject(cardArray, j);
                                    // Null entries in "cardList" are skipped rather than added.
                                    if (cardObject != null) {
                                        VisitCard card = new VisitCard();
                                        card.setCardType(JsonUtils.getString(cardObject, "cardType"));
                                        card.setCardTypeName(JsonUtils.getString(cardObject, "cardTypeName"));
                                        card.setCommonFlag(JsonUtils.getString(cardObject, "commonFlag"));
                                        card.setHosId(JsonUtils.getString(cardObject, "hosId"));
                                        card.setHosName(JsonUtils.getString(cardObject, "hosName"));
                                        cards.add(card);
                                    }
                                }
                            }
                            activity.cardGroups.add(cards);
                        }
                    }
                }
                // The adapter is refreshed even when "data" or "hosCardList" is absent, so the
                // cleared lists show as empty.
                activity.cardTypeAdapter.notifyDataSetChanged();
                if (activity.cardTypeAdapter.getGroupCount() > 0) {
                    // The first group is expanded only when there is at least one, so
                    // expandGroup(0) is never called on an empty list.
                    activity.cardTypeListView.expandGroup(0);
                }

            } else {
                activity.alertMyDialog(JsonUtils
                        .getString(jsonObject, "messageOut"));
            }
        }
        // The dialog is dismissed for every request code and outcome.
        activity.loadingDialog.dismiss();
    }

}
