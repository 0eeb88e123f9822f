/*
 * Records the card type picked in the chooser's expandable list to AppPreferences, then closes the
 * chooser. The add-card screen started the chooser without asking for a result, so preferences are
 * how the choice gets back.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.view.View;
import android.widget.ExpandableListView;

import com.drarodor.cloud2.activity.bean.VisitCard;
import com.drarodor.cloud2.prefs.AppPreferences;

/** 就诊卡类别列表点击监听器 */
class VisitCardTypeChildClickListener implements
        ExpandableListView.OnChildClickListener {


    final ChooseVisitCardTypeActivity activity;


    VisitCardTypeChildClickListener(ChooseVisitCardTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // groupPosition indexes cardGroups, which is filled in step with hospitalNames by
        // VisitCardTypeResultCallback. childPosition indexes the cards of that hospital.
        VisitCard card = activity.cardGroups.get(
                groupPosition).get(childPosition);

        AppPreferences.putString("cardType", card.getCardType());
        AppPreferences.putString("cardTypeName", card.getCardTypeName());
        // 就诊卡普通标志
        AppPreferences.putString("cardCommonFlag", card.getCommonFlag());
        AppPreferences.putString("cardHosId", card.getHosId());

        AppPreferences.putString("cardHosName", card.getHosName());

        activity.finish();
        // Returning false marks the child click as not handled.
        return false;
    }
}
