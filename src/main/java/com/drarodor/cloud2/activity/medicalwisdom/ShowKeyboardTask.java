/*
 * TimerTask that opens the soft keyboard for the search box of SearchDepartActivity when it runs.
 * Scheduling is left to the caller, and the call is skipped if the input method service is
 * unavailable.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final SearchDepartActivity activity;

    ShowKeyboardTask(SearchDepartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(activity.searchEdit, 0);
        }
    }
}
