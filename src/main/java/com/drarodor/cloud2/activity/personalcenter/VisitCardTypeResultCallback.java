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

    /**
     * Only request code 1 is handled, and other codes just dismiss the dialog.
     */
    @Override
    public void onResponse(String string, int requestCode) {
        JSONObject jsonObject = JsonUtils.parseObject(string);
        if (requestCode == 1) {
            if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
                // Both lists are cleared and filled in step: hospitalNames at i names group i, and
                // cardGroups at i holds its cards.
                activity.hospitalNames.clear();
                activity.cardGroups.clear();
                JSONObject listObjcet = JsonUtils.getJSONObject(jsonObject,
                        "data");
                if (listObjcet != null) {
                    JSONArray dataArray = JsonUtils.getJSONArray(listObjcet,
                            "hosCardList");
                    if (dataArray != null && dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jObj = JsonUtils.getJSONObject(dataArray, i);
                            String name = JsonUtils.getString(jObj, "hosName");
                            activity.hospitalNames.add(name);
                            JSONArray chArray = JsonUtils.getJSONArray(jObj, "cardList");
                            List<VisitCard> ldn = new ArrayList<VisitCard>();
                            // A hospital with no cards still adds an empty group, which keeps the
                            // two lists aligned.
                            if (chArray != null && chArray.length() > 0) {
                                for (int j = 0; j < chArray.length(); j++) {
                                    JSONObject csObj = JsonUtils.getJSONObject(chArray, j);
                                    // Null entries are skipped, so child positions may not match
                                    // positions in the response array.
                                    if (csObj != null) {
                                        VisitCard dic = new VisitCard();
                                        dic.setCardType(JsonUtils.getString(csObj, "cardType"));
                                        dic.setCardTypeName(JsonUtils.getString(csObj, "cardTypeName"));
                                        dic.setCommonFlag(JsonUtils.getString(csObj, "commonFlag"));
                                        dic.setHosId(JsonUtils.getString(csObj, "hosId"));
                                        dic.setHosName(JsonUtils.getString(csObj, "hosName"));
                                        ldn.add(dic);
                                    }
                                }
                            }
                            activity.cardGroups.add(ldn);
                        }
                    }
                }
                activity.cardTypeAdapter.notifyDataSetChanged();
                // Only the first hospital is expanded, and only if at least one group exists.
                if (activity.cardTypeAdapter.getGroupCount() > 0) {
                    activity.cardTypeListView.expandGroup(0);
                }

            } else {
                // On failure the earlier lists stay, because clearing happens only on success.
                activity.alertMyDialog(JsonUtils
                        .getString(jsonObject, "messageOut"));
            }
        }
        activity.loadingDialog.dismiss();
    }

}
