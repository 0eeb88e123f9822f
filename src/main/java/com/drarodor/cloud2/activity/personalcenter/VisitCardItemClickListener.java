/*
 * Selects the card behind a clicked row in the visit card list.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.view.View;

import com.drarodor.cloud2.activity.bean.VisitCard;

/** 就诊卡列表点击监听器 */
class VisitCardItemClickListener implements View.OnClickListener {

    final VisitCardListActivity.CardAdapter adapter;


    VisitCardItemClickListener(VisitCardListActivity.CardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The row's tag must hold a VisitCard. selectedCard is set before selectCard() because
        // that method relies on it.
        adapter.activity.selectedCard = (VisitCard) v.getTag();
        adapter.activity.selectCard();

    }
}
