/*
 * Shows a web page in a WebView. The constructor sets the inherited layout field. onCreate then
 * enables JavaScript, keeps link navigation inside the view and loads the intent's url extra.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarodor.cloud2.R;

/** A web page: the url extra loaded under the title extra. */
public class CommenActivity extends TitledActivity {
    WebView webView;

    public CommenActivity() {
        // The field is set in the constructor, so it is already in place when super.onCreate runs.
        layout = R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        load(getIntent().getStringExtra("url"));
    }

    void load(String url) {
        webView.loadUrl(url);
    }
}
