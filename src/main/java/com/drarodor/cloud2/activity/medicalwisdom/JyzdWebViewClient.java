/*
 * Keeps link navigation inside JyzdHosWebActivity's WebView by loading each requested url in that
 * view instead of leaving the navigation to the system.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class JyzdWebViewClient extends WebViewClient {

    final JyzdHosWebActivity activity;

    JyzdWebViewClient(JyzdHosWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Every link opens in this same WebView; returning true tells WebView the app handled the
     * navigation.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
