/*
 * On a long press of a visit card row, remembers that card and asks the user to confirm deleting
 * it.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.view.View;

import com.drarodor.cloud2.activity.bean.VisitCard;
import com.drarodor.cloud2.common.ConfirmDialog;

/** 就诊卡列表长按监听器 */
class VisitCardItemLongClickListener implements View.OnLongClickListener {

    final VisitCardListActivity.CardAdapter adapter;


    VisitCardItemLongClickListener(VisitCardListActivity.CardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {

        // The card is kept on the activity so the confirm listener knows which card to delete once
        // the user chooses.
        adapter.activity.cardToDelete = (VisitCard) v.getTag();
        ConfirmDialog.show(adapter.activity, "提示 ", "你确定要删除此就诊卡吗?", "取消", "确定",
                adapter.activity.cancelDeleteListener, adapter.activity.confirmDeleteListener);
        // Returning true marks the long press as handled.
        return true;
    }

}
