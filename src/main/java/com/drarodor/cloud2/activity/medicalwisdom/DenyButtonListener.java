/*
 * Asks the user to confirm before a refund or a cancel. The dialog's 确定 button gets the activity's
 * refundClickListener or cancelClickListener, and 取消 only closes the dialog.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.view.AlertDialogBuilder;

/** The deny button asks first: a refund for a paid registration, else a cancel. */
class DenyButtonListener implements View.OnClickListener {
    final RegistrationDetailActivity activity;

    DenyButtonListener(RegistrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The choice is made from the button's current label. Only the exact text 申请退号 means a
        // refund; any other label is handled as a cancel.
        boolean refund = "申请退号".equals(activity.denyButton.getText().toString());
        new AlertDialogBuilder(activity).builder().setTitle("提示")
                .setMessage(refund ? "确定要申请退号吗？" : "确定要取消预约吗？")
                .setPositiveButton("确定", refund ? activity.refundClickListener : activity.cancelClickListener)
                .setNegativeButton("取消", null).show();
    }
}
