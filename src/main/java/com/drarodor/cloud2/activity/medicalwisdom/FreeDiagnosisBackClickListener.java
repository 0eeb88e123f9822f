/*
 * Back button for the web page screen. It steps back through the WebView's history when a page is
 * loaded and has history, and otherwise closes the activity.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

class FreeDiagnosisBackClickListener implements View.OnClickListener {

    final FreeDiagnosisActivity activity;

    FreeDiagnosisBackClickListener(FreeDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null URL means nothing has loaded yet, so there is no history to walk.
        if (activity.webView.getUrl() != null) {
            if (activity.webView.canGoBack()) {
                activity.webView.goBack();
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

}
