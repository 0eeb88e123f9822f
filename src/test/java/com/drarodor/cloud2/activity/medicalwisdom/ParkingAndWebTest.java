/*
 * Covers the garage list and two web screens that move within their own WebView. The garage test
 * reads the activity's garageList and syncView fields directly. The web tests drive the shadow
 * WebView's client, chrome client and history, acting as the page would, and check what the back
 * button does with that history.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.ServerTest;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class ParkingAndWebTest extends ServerTest {

	@Test
	public void garagesShowTheirFreePlacesAndOpenTheirMap() {
		// The hospital id is set before the screen starts so that its garages load.
		AppPreferences.putString("hosId", "101");
		GarageManagementActivity garages = start(GarageManagementActivity.class);
		waitFor(() -> garages.garageList.size() == 2);
		ListView list = (ListView) garages.findViewById(R.id.lv_garage);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("地下二层", ((android.widget.TextView) row.findViewById(android.R.id.text1)).getText().toString());
		// The second garage has 0 of 150 places free; startsWith leaves room for text that
		// follows.
		assertTrue(((android.widget.TextView) row.findViewById(android.R.id.text2)).getText().toString().startsWith("空余车位 0/150"));
		assertEquals(View.VISIBLE, garages.syncView.getVisibility());

		row.performClick();
		// Tapping a row queues the garage's detail, whose title is the garage's name.
		GarageDetailActivity map = start(GarageDetailActivity.class, nextStarted(garages));
		assertEquals("地下二层", text(map, R.id.tv_titlebar));
	}

	private static Intent page(Class<?> type, String url) {
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("link_url", url).putExtra("link_title", "页面");
	}

	@Test
	public void webPagesLoadInPlaceAndGoBackThroughTheirHistory() {
		FreeDiagnosisActivity free = start(FreeDiagnosisActivity.class, page(FreeDiagnosisActivity.class, "http://127.0.0.1/free.htm"));
		ShadowWebView freeView = shadowOf(free.webView);
		assertEquals("页面|http://127.0.0.1/free.htm", text(free, R.id.tv_titlebar) + "|" + freeView.getLastLoadedUrl());
		// A link followed in the page loads in the same WebView instead of leaving the screen.
		freeView.getWebViewClient().shouldOverrideUrlLoading(free.webView, "http://127.0.0.1/apply.htm");
		assertEquals("http://127.0.0.1/apply.htm", freeView.getLastLoadedUrl());
		// Progress at 100 hides the progress bar.
		freeView.getWebChromeClient().onProgressChanged(free.webView, 100);
		assertEquals(View.GONE, free.progressBar.getVisibility());
		freeView.pushEntryToHistory("http://127.0.0.1/free.htm");
		freeView.pushEntryToHistory("http://127.0.0.1/apply.htm");
		// With two entries in history, back returns to the earlier page; once none is left behind,
		// the next back finishes the screen.
		free.backButton.performClick();
		assertEquals("http://127.0.0.1/free.htm", free.webView.getUrl());
		free.backButton.performClick();
		assertTrue(free.isFinishing());

		// The hospital web screen reads the same link_url and link_title extras.
		JyzdHosWebActivity hos = start(JyzdHosWebActivity.class, page(JyzdHosWebActivity.class, "http://127.0.0.1/hos/index.htm"));
		ShadowWebView hosView = shadowOf(hos.webView);
		assertEquals("http://127.0.0.1/hos/index.htm", hosView.getLastLoadedUrl());
		for (String url : new String[] { "index.htm", "dept.htm", "doctor.htm", "getScheduleInfo.htm?again=again" }) {
			hosView.pushEntryToHistory("http://127.0.0.1/hos/" + url);
		}
		// From the schedule page, one back goes past dept.htm and doctor.htm straight to
		// index.htm; a second back finishes the screen.
		hos.backButton.performClick();
		assertEquals("http://127.0.0.1/hos/index.htm", hos.webView.getUrl());
		hos.backButton.performClick();
		assertTrue(hos.isFinishing());
	}
}
