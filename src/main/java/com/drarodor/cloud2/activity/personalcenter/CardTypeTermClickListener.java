/*
 * Records a card-type term picked in the dialog. One instance is made per bound row; it holds that
 * row's term and the adapter through which it reaches the activity's label, cardType field and
 * dialog.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.view.View;

import com.drarodor.cloud2.activity.bean.Term;

/** 添加关联人关系选择点击监听器 */
class CardTypeTermClickListener implements View.OnClickListener {

    final Term term;
    final AddRelationPersonActivity.CardTypeAdapter adapter;


    CardTypeTermClickListener(AddRelationPersonActivity.CardTypeAdapter adapter, Term term) {
        this.adapter = adapter;
        this.term = term;
    }

    @Override
    public void onClick(View v) {
        // The label shows the meaning, while cardType stores the code that the submit listener
        // checks and sends.
        adapter.activity.cardTypeText.setText(term.getMeaning());
        adapter.activity.cardType =  term.getCode();
        // Closes the type dialog after the choice is recorded.
        adapter.activity.cardTypeDialog.cancel();
    }
}
