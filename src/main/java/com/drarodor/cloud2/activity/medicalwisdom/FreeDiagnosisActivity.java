/*
 * Hosts a web page in a WebView with a progress bar, titled and addressed from intent extras.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;

/** The free diagnosis page: the "link_url" extra under the "link_title" extra; back steps through its history. */
public class FreeDiagnosisActivity extends BaseActivity {
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jyzd_hos_web);
        setTitle(getIntent().getStringExtra("link_title"));
        // The title bar's back button is given FreeDiagnosisBackClickListener, which holds this
        // activity.
        backButton.setOnClickListener(new FreeDiagnosisBackClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.site_view);
        // JavaScript is enabled before the page loads, so the first page can run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients are set before loadUrl so the first page load already goes through them.
        webView.setWebViewClient(new FreeDiagnosisWebViewClient(this));
        webView.setWebChromeClient(new FreeDiagnosisWebChromeClient(this));
        // Loaded last, after settings and clients are in place.
        webView.loadUrl(getIntent().getStringExtra("link_url"));
    }
}
