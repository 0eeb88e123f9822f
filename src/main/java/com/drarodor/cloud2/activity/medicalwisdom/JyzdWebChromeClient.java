/*
 * Copies the loading progress of JyzdHosWebActivity's WebView onto that activity's progressBar,
 * and hides the bar once progress reaches 100.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class JyzdWebChromeClient extends WebChromeClient {

    final JyzdHosWebActivity activity;

    JyzdWebChromeClient(JyzdHosWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The value 100 is still written to the bar before it is hidden.
        activity.progressBar.setProgress(newProgress);
        // The bar is hidden at 100 and is not made visible again here.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
