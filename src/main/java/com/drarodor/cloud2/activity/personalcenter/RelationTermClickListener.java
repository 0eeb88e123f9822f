package com.drarodor.cloud2.activity.personalcenter;

import android.view.View;

import com.drarodor.cloud2.activity.bean.Term;

/** 添加关联人关系选择点击监听器 */
class RelationTermClickListener implements View.OnClickListener {

    final Term term;
    final AddRelationPersonActivity.CardTypeAdapter dialogHolder;


    RelationTermClickListener(AddRelationPersonActivity.CardTypeAdapter dialogHolder, Term term) {
        this.dialogHolder = dialogHolder;
        this.term = term;
    }

    @Override
    public void onClick(View v) {
        // The label shows the meaning, while cardType stores the code that the submit listener
        // checks and sends.
        dialogHolder.activity.cardTypeText.setText(term.getMeaning());
        dialogHolder.activity.cardType =  term.getCode();
        // Closes the type dialog after the choice is recorded.
        dialogHolder.activity.cardTypeDialog.cancel();
    }
}
