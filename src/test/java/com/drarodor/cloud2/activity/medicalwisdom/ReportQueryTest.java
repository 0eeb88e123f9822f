/*
 * Drives the lab-report query form, AreamReportActivity, against the ServerTest fake server,
 * reaching it from a hospital home grid or from an area home. The first test walks the form's
 * checks in the order a btnlook tap applies them and reads each refusal through dialogMessage. It
 * then confirms the disclaimer and checks both the 101003 request and the report list that comes
 * back. The second test opens the form without a hospital: the area default arrives through
 * 300105, and the date window follows whichever hospital is chosen. Each path logs in before
 * tapping the service, so the form opens for a logged-in patient.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.ServerTest;
import com.drarodor.cloud2.activity.multiregion.JyzdAreaHomeActivity;
import com.drarodor.cloud2.common.DateUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.zxing.activity.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReportQueryTest extends ServerTest {

	/**
	 * The dialog exists only after the row click, so the steps must run in this order for
	 * getLatestDialog to return this date dialog and not an earlier one. Months passed to
	 * DatePicker.updateDate are zero-based.
	 */
	private static void pick(AreamReportActivity form, int rowId, int year, int month, int day) {
		form.findViewById(rowId).performClick();
		form.datePicker.updateDate(year, month, day);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
	}

	/**
	 * Each call both submits the form and returns the refusal that the submit produced.
	 */
	private static String refusal(AreamReportActivity form) {
		form.findViewById(R.id.btnlook).performClick();
		return dialogMessage();
	}

	/** The start's area home (杭州市, of type 2), its patient logged in, opens 检查检验. */
	private AreamReportActivity fromTheAreaHome() throws Exception {
		// The area grid must hold eight services, and index 2 opens this form. Login runs after
		// the adapter is read but before the click, so the click acts for a logged-in patient.
		JyzdAreaHomeActivity home = areaHome();
		GridView services = (GridView) home.findViewById(R.id.gv_jyzd_area_grid);
		assertEquals(8, services.getAdapter().getCount());
		login("P1001");
		services.getAdapter().getView(2, null, services).performClick();
		return start(AreamReportActivity.class, nextStarted(home));
	}

	@Test
	public void eachFormCheckRefusesInOrderThenTheTipsLetTheQueryGoOnAndAReportOpens() throws Exception {
		HomepageActivityGrid grid = hospitalHome();
		login("P1001");
		grid.findViewById(R.id.layout_wdbg).performClick();
		AreamReportActivity form = start(AreamReportActivity.class, nextStarted(grid));
		assertEquals("杭州市第一人民医院", form.hospitalText.getText().toString());
		// Setting the end before any start leaves the default start, today minus 29 days, later
		// than the picked end. That makes the date-order check the first refusal.
		pick(form, R.id.rl_time_end, 2016, 4, 31);
		assertEquals("您选择的开始日期大于结束日期，请重新选择！", refusal(form));
		// A start on day 1 of the same month clears the order check, so the next refusal comes
		// from the card check.
		pick(form, R.id.rl_time_start, 2016, 4, 1);
		assertEquals("请输入卡号", refusal(form));
		form.cardNoEdit.setText("A1");
		// A card number that is present but too short gets its own message, separate from the
		// empty-card one.
		assertEquals("输入的卡号有误，请重新输入", refusal(form));

		// the scanner fills the card number, the row that this hospital shows
		AppPreferences.putString("scanCode", "A10001");
		// scanCode is set before the scanner starts. The form gets CaptureActivity's result only
		// through the receiveResult call below, because Robolectric does not pass results between
		// activities by itself.
		form.findViewById(R.id.imgscanner).performClick();
		Intent scan = shadowOf(form).getNextStartedActivityForResult().intent;
		Activity scanner = start(CaptureActivity.class, scan);
		shadowOf(form).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals("A10001", form.cardNoEdit.getText().toString());
		assertEquals("请输入报告单号", refusal(form));
		form.reportNoEdit.setText("L2016051001");
		EditText idcard = (EditText) form.findViewById(R.id.et_idcard);
		// The ID card field is filled from the logged-in patient and stays editable, so clearing
		// it makes its own refusal.
		assertEquals("330102198001011234", idcard.getText().toString());
		assertTrue(idcard.isEnabled());
		idcard.setText("");
		assertEquals("请输入身份证号", refusal(form));
		idcard.setText("330102198001011234");
		EditText name = (EditText) form.findViewById(R.id.et_username);
		name.setText("");
		assertEquals("请输入姓名", refusal(form));

		name.setText("张伟");
		// With every field valid, the form stops at the disclaimer. The negative button must send
		// nothing, as a null 101003 shows. Only the positive button on a second pass sends the
		// query.
		assertEquals("报告仅供参考", refusal(form));
		click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(server.last("101003"));
		assertEquals("报告仅供参考", refusal(form));
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		// The query answers asynchronously, so the test waits for a list dialog before it reads
		// the request body.
		waitFor(() -> latestAlert().getListView() != null);
		JSONObject sent = server.last("101003").body;
		// Dates are sent without separators. For example, zero-based month 4 with day 1 is sent as
		// month 05, day 01.
		assertEquals("张伟|330102198001011234|A10001|20160501|20160531", sent.getString("patName") + "|"
				+ sent.getString("cardNo") + "|" + sent.getString("barCode") + "|" + sent.getString("startDate")
				+ "|" + sent.getString("endDate"));
		AlertDialog reports = latestAlert();
		// Item 1 of the two reports opens the detail screen, and that report's healthEvnId and
		// labTestNo travel as extras.
		assertEquals(2, reports.getListView().getAdapter().getCount());
		assertEquals("肝功能  2016-05-20 14:00", reports.getListView().getAdapter().getItem(1));
		shadowOf(reports).clickOnItem(1);
		Intent open = nextStarted(form);
		assertEquals(LabReportDetailMyReportActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("H1002", open.getStringExtra("healthEvnId"));
		assertEquals("L2016052002", open.getStringExtra("labTestNo"));
	}

	@Test
	public void withoutAHospitalTheAreasDefaultIsTakenAndAnotherHospitalsDayLimitTiesTheEndToTheStart() throws Exception {
		AreamReportActivity form = fromTheAreaHome();
		// hosId becomes 101 only after the area default arrives. The form fetches that default
		// through 300105 with divisionCode 330100.
		waitFor(() -> "101".equals(form.hosId));
		assertEquals("330100", server.last("300105").str("divisionCode"));
		assertEquals("杭州市第一人民医院", form.hospitalText.getText().toString());
		String today = DateUtils.format(DateUtils.getCurrentDate(), DateUtils.DATE_FORMAT);
		// With the default hospital the window runs from today minus 29 days, which is 30 days
		// counting today.
		assertEquals(DateUtils.addDays(today, -29, DateUtils.DATE_FORMAT), form.startTimeText.getText().toString());

		// the hospital picker hands its choice back through the preferences
		form.findViewById(R.id.rl_hospital).performClick();
		ChooseHospitalActivity hospitals = start(ChooseHospitalActivity.class, nextStarted(form));
		// The chooser's list loads asynchronously, so index 1 can be clicked only once all three
		// hospitals are present.
		waitFor(() -> hospitals.hospitalAdapter.getCount() == 3);
		hospitals.hospitalAdapter.getView(1, null, (ListView) hospitals.findViewById(R.id.listView_hos)).performClick();
		assertTrue(hospitals.isFinishing());
		comeBackTo(form);
		assertEquals("杭州市中医院", form.hospitalText.getText().toString());
		// The second hospital's limit gives a start of today minus 6 days, a 7-day window.
		assertEquals(DateUtils.addDays(today, -6, DateUtils.DATE_FORMAT), form.startTimeText.getText().toString());
		// For this hospital the end row refuses to open until a start has been chosen.
		form.findViewById(R.id.rl_time_end).performClick();
		assertEquals("请您选择开始日期!", dialogMessage());
		pick(form, R.id.rl_time_start, 2016, 4, 1);
		// Picking a start sets the end to that start plus 6 days: day 1 gives day 7, and no end
		// dialog stays open.
		assertEquals("2016-05-07", form.endTimeText.getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
