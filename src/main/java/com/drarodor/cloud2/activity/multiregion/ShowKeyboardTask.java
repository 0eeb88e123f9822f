/*
 * Timer task that asks the input method manager to show the soft keyboard for the department
 * search box.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask
{
    final SearchDeptByAreaHosActivity activity;

    ShowKeyboardTask(SearchDeptByAreaHosActivity searchDeptByAreaHosActivity)
    {
        activity = searchDeptByAreaHosActivity;
    }

    @Override
    public void run()
    {
        // If the system service lookup returns null, the keyboard is not shown.
        InputMethodManager imm = (InputMethodManager) activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            // A flags value of 0 requests the keyboard with no extra show options.
            imm.showSoftInput(activity.searchEdit, 0);
        }
    }
}
