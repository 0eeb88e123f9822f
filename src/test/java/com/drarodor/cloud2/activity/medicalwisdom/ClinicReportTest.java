/*
 * Exercises check-in for clinic visits, the check-in detail screen and a lab report against the
 * test server. Each row is built by calling the adapter's getView directly with the screen's list
 * as parent, so the assertions do not depend on layout.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.ServerTest;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ClinicReportTest extends ServerTest {

	private static View row(ClinicReportActivity screen, int position) {
		// A null convertView builds a fresh row on every call, so two calls for the same position
		// give two independent views.
		return screen.reportAdapter.getView(position, null, screen.reportListView);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void visitsAreCheckedInOnlyNearTheHospitalAndOpenTheirDetail() throws Exception {
		HomepageActivityGrid grid = hospitalHome();
		login("P1001");
		grid.findViewById(R.id.lay_3).performClick();
		ClinicReportActivity screen = start(ClinicReportActivity.class, nextStarted(grid));
		// Two visits come back; with no stored location the screen shows 定位失败 and still lists
		// them.
		waitFor(() -> screen.reportAdapter.getCount() == 2);
		assertEquals("定位失败！", dialogMessage());
		assertEquals("5", server.last("10040401").str("typeFlag"));
		assertEquals(View.VISIBLE, screen.notesLayout.getVisibility());
		// Row 0 is still open for check-in and row 1 is already checked in, which the button text
		// tells apart.
		assertEquals("报到", text(row(screen, 0), R.id.btn_report));
		assertEquals("已报到", text(row(screen, 1), R.id.btn_report));

		// about 5 km away: refused here
		AppPreferences.putString("location", "30.30,120.20");
		// Coming back makes the screen read the changed location preference before the button is
		// pressed.
		comeBackTo(screen);
		waitFor(() -> true);
		row(screen, 0).findViewById(R.id.btn_report).performClick();
		assertEquals("您不在医院附近，请到医院后再报到！", dialogMessage());
		// A refused check-in sends no 101302 request at all.
		assertNull(server.last("101302"));

		// some 25 m away: checked in, behind the patient already checked in with that doctor
		AppPreferences.putString("location", "30.2592,120.1721");
		comeBackTo(screen);
		waitFor(() -> true);
		row(screen, 0).findViewById(R.id.btn_report).performClick();
		waitFor(() -> "已报到".equals(text(row(screen, 0), R.id.btn_report)));
		// The check-in request carries the row's visit, the hospital and the visit date.
		assertEquals("V101", server.last("101302").str("visitId"));
		assertEquals("101", server.last("101302").str("hosId"));
		assertEquals("2016-05-20", server.last("101302").str("visitDate"));
		assertTrue(text(row(screen, 0), R.id.report_number).startsWith("报到成功，你前面还有 1 人"));

		// Tapping the row itself, not its button, opens the detail with that row's visitId.
		row(screen, 1).performClick();
		assertEquals("V102", nextStarted(screen).getStringExtra("visitId"));
		// the distance keeps its fraction of a metre
		assertEquals(1113.1949, ClinicReportActivity.distance(120, 30, 120, 30.01), 0.00001);

		// a visit without a status shows none on a row that showed another's
		server.find("clinicVisits", "visitId", "V102").put("status", "");
		ClinicReportActivity again = start(ClinicReportActivity.class);
		waitFor(() -> again.reportAdapter.getCount() == 2);
		// Row 0's view is handed back as convertView for row 1, so the adapter must clear the old
		// status text and selection when the new visit's status is empty.
		View reused = again.reportAdapter.getView(1, row(again, 0), again.reportListView);
		assertEquals("", text(reused, R.id.btn_report));
		assertFalse(reused.findViewById(R.id.btn_report).isSelected());
	}

	@Test
	public void aCheckInDetailShowsItsQrCodeOnlyOnceCheckedIn() throws Exception {
		login("P1001");
		// The detail is started directly, not from the list, so the login and the hosId preference
		// are set first.
		AppPreferences.putString("hosId", "101");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClinicReportDetailActivity.class);
		ClinicReportDetailActivity detail = start(ClinicReportDetailActivity.class, intent.putExtra("visitId", "V102"));
		waitFor(() -> detail.findViewById(R.id.sl_report_detail).getVisibility() == View.VISIBLE);
		// V102 is the visit listed as checked in; it shows its contract number and a drawn QR
		// image.
		assertEquals("BD101V102", text(detail, R.id.tv_contract_no_value));
		assertNotNull(((ImageView) detail.findViewById(R.id.btn_clinicreport_decode)).getDrawable());
		assertEquals("眼科", text(detail, R.id.tv_deptname_value));
		assertEquals("下午", text(detail, R.id.tv_ampm_value));
		assertEquals("张伟", text(detail, R.id.tv_patname_value));
		assertEquals("男", text(detail, R.id.tv_sex_value));

		ClinicReportDetailActivity waiting = start(ClinicReportDetailActivity.class, intent.putExtra("visitId", "V101"));
		waitFor(() -> waiting.findViewById(R.id.sl_report_detail).getVisibility() == View.VISIBLE);
		// V101 has no check-in, so the contract-number row is hidden while the other fields still
		// fill in.
		assertEquals(View.GONE, waiting.findViewById(R.id.rl_tv_contract_no).getVisibility());
		assertEquals("内科", text(waiting, R.id.tv_deptname_value));
	}

	@Test
	public void aLabReportListsItsResultsAndItsTitleFoldsItsDetails() throws Exception {
		login("P1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabReportDetailMyReportActivity.class)
				.putExtra("healthEvnId", "H1001").putExtra("labTestNo", "L2016051001");
		LabReportDetailMyReportActivity report = start(LabReportDetailMyReportActivity.class, intent);
		waitFor(() -> report.reportAdapter.getCount() == 2);
		ListView items = (ListView) report.findViewById(R.id.labreportitemdetails_listview);
		View group = report.reportAdapter.getView(0, null, items);
		assertEquals("血细胞", text(group, android.R.id.text1));
		// Each result takes one line of name, value, unit and range in brackets. 11.2 is above
		// 4-10 and gets ↑; 4.6 lies inside 4.3-5.8 and gets none.
		assertEquals("白细胞  11.2 ↑ 10^9/L  (4-10)\n红细胞  4.6 10^12/L  (4.3-5.8)", text(group, android.R.id.text2));
		assertEquals("杭州市第一人民医院", text(report, R.id.tv_hospital));

		View details = report.findViewById(R.id.ll_lab_text_container);
		assertEquals(View.GONE, details.getVisibility());
		// The title toggles the billing details: the first click shows them and the second hides
		// them again.
		report.findViewById(R.id.ll_title).performClick();
		assertEquals(View.VISIBLE, details.getVisibility());
		assertEquals("内科", text(report, R.id.tv_billing_department));
		report.findViewById(R.id.ll_title).performClick();
		assertEquals(View.GONE, details.getVisibility());
	}
}
