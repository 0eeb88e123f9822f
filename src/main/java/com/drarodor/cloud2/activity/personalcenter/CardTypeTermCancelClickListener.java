/*
 * Handles the card-type dialog's cancel button, reaching the dialog through the holder that built
 * it, which keeps the activity.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.view.View;

/** 添加关联人关系选择取消按钮点击监听器 */
class CardTypeTermCancelClickListener  implements View.OnClickListener {

    final AddRelationPersonActivity.CardTypeDialogHolder dialogHolder;


    CardTypeTermCancelClickListener(final AddRelationPersonActivity.CardTypeDialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog without touching cardType, so any earlier choice stays.
        dialogHolder.activity.cardTypeDialog.cancel();
    }
}
