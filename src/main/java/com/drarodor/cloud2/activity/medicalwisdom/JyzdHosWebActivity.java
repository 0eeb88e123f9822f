/*
 * Shows a web page in an embedded WebView, taking the address and screen title from the launching
 * intent's "link_url" and "link_title" extras. onCreate sets up the WebView settings, loads the
 * page, then attaches the clients and the back-button listener. The hardware back key steps
 * through the WebView history instead of closing the screen. It closes the screen only when there
 * is no history or the page is an index page. onPause and onResume pass the activity lifecycle on
 * to the WebView.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;

import java.lang.reflect.Method;

public class JyzdHosWebActivity extends BaseActivity {
	WebView webView;
	ProgressBar progressBar;
	private String linkUrl;
	private String linkTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jyzd_hos_web);
		linkTitle = getIntent().getStringExtra("link_title");
		setTitle(linkTitle);
		linkUrl = getIntent().getStringExtra("link_url");
		webView = (WebView) findViewById(R.id.site_view);
		webView.setVerticalScrollBarEnabled(false);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		//支持通过JS打开新窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDatabaseEnabled(true);//打开数据库功能
		// The geolocation database path is a private app directory named "database", which getDir
		// creates if it is absent.
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);//允许定位
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setDomStorageEnabled(true);//允许使用domstorage
		webView.loadUrl(linkUrl);
		webView.setWebViewClient(new JyzdWebViewClient(this));
		webView.setWebChromeClient(new JyzdWebChromeClient(this));
		backButton = (Button) findViewById(R.id.iv_backtitle);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled here; repeats from a held key fall through to
		// the default handling in the else branch.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (webView.getUrl() == null) {
				finish();
				return true;
			}
			// Closing instead of going back when the address contains "index.htm" makes the index
			// page the exit point, even when earlier pages remain in the history.
			if (!webView.canGoBack() || webView.getUrl().contains("index.htm")) {
				finish();
				return true;
			}
			// A schedule page whose address also holds "again=again" steps back three history
			// entries in one move instead of one.
			if(webView.getUrl().contains("getScheduleInfo.htm")&&webView.getUrl().contains("again=again")){
				webView.goBackOrForward(-3);
			}else{
				webView.goBack();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The method is looked up and invoked by reflection; any failure is only printed, so
			// the activity still pauses normally.
			Method m = WebView.class.getMethod("onPause");
			m.invoke(webView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			Method m = WebView.class.getMethod("onResume");
			m.invoke(webView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
