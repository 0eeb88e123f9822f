/*
 * Walks the appointment flow from the hospital or area home through departments, notices,
 * schedules and clinic periods to the order form. It then checks the registration detail in each
 * state: unpaid with a pay countdown, booked, paid, cancelled and refunded, along with its QR code
 * and left messages. Each private helper moves one step and returns the next screen only after the
 * asynchronous list it needs has filled, so tests compose them in order: doctorSchedule or
 * firstDoctor, then periods, order and chooseCard. The test server's tables are read to check what
 * requests carried, and edited to set up cases such as an order's creation time.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.ServerTest;
import com.drarodor.cloud2.activity.multiregion.JyzdAreaHomeActivity;
import com.drarodor.cloud2.activity.multiregion.SelectAreaActivity;
import com.drarodor.cloud2.activity.personalcenter.VisitCardListActivity;
import com.drarodor.cloud2.application.RCApplication;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

public class RegistrationTest extends ServerTest {

	/** The detail as my registrations opens it for a row of the server's orders. */
	private static RegistrationDetailActivity detail(String orderId, String flag) throws Exception {
		// Copies the five fields from the server's own order row, so the detail gets keys that
		// exist; flag is added separately and may be null.
		JSONObject order = server.find("orders", "orderId", orderId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationDetailActivity.class);
		for (String key : new String[] { "orderId", "takeCode", "hosId", "orderNum", "hosReturn" }) {
			intent.putExtra(key, order.getString(key));
		}
		RegistrationDetailActivity screen = start(RegistrationDetailActivity.class, intent.putExtra("flag", flag));
		// The status rectangle stays empty until the detail reply arrives.
		waitFor(() -> !text(screen, R.id.tv_order_status_rectangle).isEmpty());
		return screen;
	}

	private static void createdSecondsAgo(String orderId, long seconds) throws Exception {
		// Backdates the server row's createTime so the pay countdown starts partway through; the
		// time is formatted in the JVM's default zone.
		server.find("orders", "orderId", orderId).put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() - seconds * 1000)));
	}

	private static int seconds(String minutesAndSeconds) {
		// Reads mm:ss as seconds, so 19:58 gives 19 * 60 + 58 = 1198; it expects exactly two
		// minute digits and a separator at index 2.
		return Integer.parseInt(minutesAndSeconds.substring(0, 2)) * 60 + Integer.parseInt(minutesAndSeconds.substring(3));
	}

	/**
	 * From the hospital home's 手机挂号 through the notice, the first department and its notice to
	 * the department's schedules, whose first doctor's schedule is returned once its rows show.
	 */
	private DoctorSchemeAndMemo doctorSchedule() throws Exception {
		HomepageActivityGrid grid = hospitalHome();
		login("P1003");
		grid.findViewById(R.id.lay_1).performClick();
		YuyueNoticeActivity notice = start(YuyueNoticeActivity.class, nextStarted(grid));
		notice.findViewById(R.id.btn_agree).performClick();
		SelectDepartmentActivity departments = start(SelectDepartmentActivity.class, nextStarted(notice));
		ListView depts = (ListView) departments.findViewById(R.id.lv_dept);
		// Hospital 101 lists three departments on the test server.
		waitFor(() -> depts.getAdapter().getCount() == 3);
		// Hospital 101 gives 5 schedule rows, and its first doctor 2 schedule rows.
		return firstDoctor(departments, 5, 2);
	}

	/**
	 * The first department picked and its notice agreed to; of the department's schedules, once
	 * they show, the first doctor's schedule, returned once its rows show.
	 */
	private static DoctorSchemeAndMemo firstDoctor(SelectDepartmentActivity departments, int scheduleRows, int doctorRows) {
		((ListView) departments.findViewById(R.id.lv_dept)).performItemClick(null, 0, 0);
		// Picking a department first shows that department's notice, and agreeing to it leads to
		// the schedules.
		YuyueNoticeActivity notice = start(YuyueNoticeActivity.class, nextStarted(departments));
		notice.findViewById(R.id.btn_agree).performClick();
		FutureScheduleActivity schedules = start(FutureScheduleActivity.class, nextStarted(notice));
		ListView rows = (ListView) schedules.findViewById(R.id.lv_schedule);
		// Hospitals return different numbers of schedules, so the expected count comes from the
		// caller.
		waitFor(() -> rows.getAdapter().getCount() == scheduleRows);
		rows.performItemClick(null, 1, 1);
		DoctorSchemeAndMemo doctor = start(DoctorSchemeAndMemo.class, nextStarted(schedules));
		ListView schedule = (ListView) doctor.findViewById(R.id.lv_scheme);
		waitFor(() -> schedule.getAdapter().getCount() == doctorRows);
		return doctor;
	}

	/** A clinic period picked, once the periods show; the order's form that it opens. */
	private static ConfirmMyOrderActivity order(ChooseClinicPeriodActivity periods, int period) {
		ListView rows = (ListView) periods.findViewById(R.id.lv_period);
		// Every clinic period list in these cases has three periods.
		waitFor(() -> rows.getAdapter().getCount() == 3);
		// performItemClick with a null view runs the list's item click listener for that position,
		// as a tap would.
		rows.performItemClick(null, period, period);
		return start(ConfirmMyOrderActivity.class, nextStarted(periods));
	}

	/** The card row opens the card list, whose first card is chosen and handed back. */
	private static void chooseCard(ConfirmMyOrderActivity form) {
		form.findViewById(R.id.visiting_card_lay).performClick();
		// The card list is started for a result, so its intent comes from the for-result queue and
		// is later used to hand the result back.
		Intent cardIntent = shadowOf(form).getNextStartedActivityForResult().intent;
		// The form sets the shared cardSelectMode flag before the card list opens.
		assertTrue(RCApplication.cardSelectMode);
		VisitCardListActivity cards = start(VisitCardListActivity.class, cardIntent);
		ListView cardRows = (ListView) cards.findViewById(R.id.lv_visit_card);
		waitFor(() -> cardRows.getAdapter().getCount() > 0);
		cardRows.getAdapter().getView(0, null, cardRows).performClick();
		waitFor(cards::isFinishing);
		// Robolectric does not pass results between activities on its own, so the card list's
		// result code and intent are delivered to the form with receiveResult.
		shadowOf(form).receiveResult(cardIntent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
	}

	/** The doctor's first schedule picked: hospital 101's appointments go through the clinic period. */
	private static ChooseClinicPeriodActivity periods(DoctorSchemeAndMemo doctor) {
		ListView schedule = (ListView) doctor.findViewById(R.id.lv_scheme);
		// The click goes to the row's scheme_state view, since that view is the one that opens the
		// periods.
		schedule.getAdapter().getView(0, null, schedule).findViewById(R.id.scheme_state).performClick();
		return start(ChooseClinicPeriodActivity.class, nextStarted(doctor));
	}

	@Test
	public void anAppointmentRunsFromTheHospitalHomeThroughAClinicPeriodToTheOrder() throws Exception {
		DoctorSchemeAndMemo doctor = doctorSchedule();
		// The schedule request 10070201 was sent with resType 1.
		assertEquals("1", server.last("10070201").str("resType"));
		ListView schedule = (ListView) doctor.findViewById(R.id.lv_scheme);
		// the list is as tall as its rows, so that none is cut
		int row = schedule.getAdapter().getView(0, null, schedule).getLayoutParams().height;
		// The list is sized to fit its rows: for a row height h it is 2h plus one divider, so
		// neither of the two rows is cut off.
		assertEquals(2 * row + schedule.getDividerHeight(), schedule.getLayoutParams().height);

		ChooseClinicPeriodActivity periods = periods(doctor);
		// Period 2 is chosen; it is the one whose 09:00 start goes out with the order.
		ConfirmMyOrderActivity form = order(periods, 2);
		assertEquals("SCH1001", server.last("100904").str("schId"));
		assertEquals("剩余号源", text(periods, R.id.tv_remaining));
		ListView rows = (ListView) periods.findViewById(R.id.lv_period);
		// Period 1 reads 08:30~09:00 with 0 left, the sold-out period that another test orders.
		assertEquals("08:30~09:00    0", ((TextView) rows.getAdapter().getView(1, null, rows)).getText().toString());
		// The fee is shown with a trailing space; the form's request 10040401 carries typeFlag 4.
		waitFor(() -> "14.0 ".equals(text(form, R.id.et_silk_fee)));
		assertEquals("4", server.last("10040401").str("typeFlag"));
		assertEquals("预约信息", text(form, R.id.tv_titlebar));
		assertEquals("2025/06/16  星期一  上午", text(form, R.id.et_silk_date));
		form.findViewById(R.id.submit_btn).performClick();
		// Submitting without a card is stopped by a prompt.
		assertEquals("请选择就诊卡", dialogMessage());
		chooseCard(form);
		assertEquals("A0010003", text(form, R.id.yuyue_visiting_card));

		form.findViewById(R.id.submit_btn).performClick();
		// With a card chosen, the confirmation names the doctor.
		assertEquals("是否预约(王明)医生", dialogMessage());
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "预约成功".equals(dialogMessage()));
		JSONObject sent = server.last("100710").body;
		// The order request 100710 carries card, period start, fee, resType and schedule id, and
		// after booking the period N3 row's disNo reads 4.
		assertEquals("A0010003|09:00|14.0|1|SCH1001", sent.getString("cardNumber") + "|" + sent.getString("startTime")
				+ "|" + sent.getString("fee") + "|" + sent.getString("resType") + "|" + sent.getString("schId"));
		assertEquals("4", server.find("clinicPeriods", "numId", "N3").getString("disNo"));
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		// Dismissing the success alert opens the submit result without proxy, and schemeId is
		// cleared from preferences.
		Intent result = nextStarted(form);
		assertEquals(RegisterSubmitResultActivity.class.getName(), result.getComponent().getClassName());
		assertFalse(result.getBooleanExtra("useProxy", true));
		assertNull(AppPreferences.getString("schemeId", null));

		// the new order is unfinished: another period's form only shows the hospital's tip
		ConfirmMyOrderActivity again = order(periods, 0);
		waitFor(() -> "您有未完成的订单，请先完成".equals(dialogMessage()));
		// The blocked form shows no fee and keeps its submit disabled.
		assertEquals("", text(again, R.id.et_silk_fee));
		assertFalse(again.findViewById(R.id.submit_btn).isEnabled());
	}

	/**
	 * From an area home's 预约挂号 through a hospital, its first department, the notice and the
	 * schedules to the doctor's schedule: the order form that its schedule opens, once its fee shows.
	 */
	private static ConfirmMyOrderActivity areaOrder(JyzdAreaHomeActivity home, int hospital) {
		GridView services = (GridView) home.findViewById(R.id.gv_jyzd_area_grid);
		// The area services arrive asynchronously, so the wait checks that an adapter exists
		// before counting its rows.
		waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() > 0);
		services.getAdapter().getView(0, null, services).performClick();
		ChooseHospitalActivity hospitals = start(ChooseHospitalActivity.class, nextStarted(home));
		// Waits until the list holds more rows than the index, so getView is never asked for a
		// missing row.
		waitFor(() -> hospitals.hospitalAdapter.getCount() > hospital);
		hospitals.hospitalAdapter.getView(hospital, null, (ListView) hospitals.findViewById(R.id.listView_hos)).performClick();
		SelectDepartmentActivity departments = start(SelectDepartmentActivity.class, nextStarted(hospitals));
		ListView depts = (ListView) departments.findViewById(R.id.lv_dept);
		waitFor(() -> depts.getAdapter().getCount() > 0);
		// The area hospitals give 2 schedule rows, and their first doctor 1 schedule row.
		DoctorSchemeAndMemo doctor = firstDoctor(departments, 2, 1);
		ListView schedule = (ListView) doctor.findViewById(R.id.lv_scheme);
		schedule.getAdapter().getView(0, null, schedule).findViewById(R.id.scheme_state).performClick();
		// Unlike hospital 101, the schedule opens the order form directly, with no clinic period
		// step.
		ConfirmMyOrderActivity form = start(ConfirmMyOrderActivity.class, nextStarted(doctor));
		waitFor(() -> text(form, R.id.et_silk_fee).length() > 0);
		return form;
	}

	@Test
	public void anAppointmentInTheAreaPickedOnTheAreaHomeShowsItsDate() throws Exception {
		JyzdAreaHomeActivity home = areaHome();
		login("P1003");
		home.findViewById(R.id.area_select_img).performClick();
		SelectAreaActivity select = start(SelectAreaActivity.class, nextStarted(home));
		ListView areas = (ListView) select.findViewById(R.id.lv_area);
		waitFor(() -> areas.getAdapter().getCount() == 2);
		// Row 1 of the two areas is picked, and the area home is started again from the intent the
		// selection queued.
		areas.performItemClick(null, 1, 1);

		// hospital 201's appointments skip the clinic period, and its form reads 201's setting
		ConfirmMyOrderActivity form = areaOrder(start(JyzdAreaHomeActivity.class, nextStarted(select)), 0);
		// Hospital 201's fee and date are shown, and its settings request carried hosId 201.
		assertEquals("11.0 ", text(form, R.id.et_silk_fee));
		assertEquals("201", server.last("10040401").str("hosId"));
		assertEquals("2025/06/17  星期二  下午", text(form, R.id.et_silk_date));
	}

	@Test
	public void whereACardIsOptionalTheOrderIsMadeWithoutOne() throws Exception {
		JyzdAreaHomeActivity home = areaHome();
		login("P1003");
		// Hospital index 1 on the area list is 102, whose form asks whether to use a card.
		ConfirmMyOrderActivity form = areaOrder(home, 1);
		assertEquals("102", server.last("10040401").str("hosId"));
		// 有就诊卡 opens the patient's cards to choose from; 无就诊卡 orders without one
		form.findViewById(R.id.submit_btn).performClick();
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		// Choosing 有就诊卡 starts the card list for a result with type 2.
		assertEquals(2, shadowOf(form).getNextStartedActivityForResult().intent.getIntExtra("type", 0));
		form.findViewById(R.id.submit_btn).performClick();
		assertEquals("尊敬的用户，请确认是否使用就诊卡进行挂号?", dialogMessage());
		// The negative button, 无就诊卡, goes on to the doctor confirmation without a card.
		click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("是否预约(陈静)医生", dialogMessage());
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "预约成功".equals(dialogMessage()));
		// The order goes out with schedule SCH1201 and an empty card number.
		assertEquals("SCH1201|", server.last("100710").str("schId") + "|" + server.last("100710").str("cardNumber"));
	}

	@Test
	public void aSoldOutPeriodAndThenAnOrderWithoutItsScheduleAreRefusedAndCloseTheForm() throws Exception {
		ChooseClinicPeriodActivity periods = periods(doctorSchedule());
		ConfirmMyOrderActivity form = order(periods, 1);
		waitFor(() -> "14.0 ".equals(text(form, R.id.et_silk_fee)));
		chooseCard(form);
		form.findViewById(R.id.submit_btn).performClick();
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		// Period 1 is sold out, so the server refuses the order.
		waitFor(() -> "该时段号源已满".equals(dialogMessage()));
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
		// Dismissing the refusal closes the form and clears schemeId.
		assertNull(AppPreferences.getString("schemeId", null));

		// back on the periods, the schedule kept for the order is gone
		ConfirmMyOrderActivity next = order(periods, 0);
		// With the schedule gone, the next form shows a fee of 0.0.
		waitFor(() -> "0.0 ".equals(text(next, R.id.et_silk_fee)));
		next.findViewById(R.id.submit_btn).performClick();
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "未选择排班，请重新预约".equals(dialogMessage()));
		// The order is still sent, with an empty schId, and the server refuses it.
		assertEquals("", server.last("100710").str("schId"));
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(next.isFinishing());
		// After both refusals the orders table holds 4 rows.
		assertEquals(4, server.table("orders").length());
	}

	@Test
	public void anUnreachableServerLeavesTheClinicPeriodsWithTheNetworkMessage() {
		// Setting the url under AppConfig.serverUrlKey to a local port where nothing is expected
		// to answer makes the periods request fail.
		AppPreferences.putString(AppConfig.serverUrlKey, "http://127.0.0.1:1/");
		start(ChooseClinicPeriodActivity.class);
		waitFor(() -> "网络不稳定，请稍后重试！".equals(dialogMessage()));
	}

	@Test
	public void theSubmitResultShowsTheNewRegistrationAndMyRegistrationsOpenItsDetail() throws Exception {
		login("P1001");
		RegisterSubmitResultActivity result = start(RegisterSubmitResultActivity.class,
				new Intent().putExtra("useProxy", false));
		// Without proxy, the result reads back the patient's newest registration, T2002.
		waitFor(() -> text(result, R.id.tv_register_result).contains("取号码：T2002"));
		assertTrue(text(result, R.id.tv_register_result).contains("呼吸内科  李芳"));

		result.findViewById(R.id.btn_my_register).performClick();
		MyRegisterSingleActivity list = start(MyRegisterSingleActivity.class, nextStarted(result));
		ListView rows = (ListView) list.findViewById(R.id.lv_my_register);
		waitFor(() -> rows.getAdapter().getCount() == 3);
		assertEquals("P1001", server.last("100901").str("psnId"));
		// Row 1 is order 2001, and its intent carries the fields that detail() copies.
		rows.performItemClick(null, 1, 1);
		Intent opened = nextStarted(list);
		assertEquals(RegistrationDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("2001", opened.getStringExtra("orderId"));
		assertEquals("T2001", opened.getStringExtra("takeCode"));
		assertEquals("101", opened.getStringExtra("hosId"));
		assertEquals("7", opened.getStringExtra("orderNum"));

		// Back from a detail with a flag goes through my registrations, whose back closes both.
		RegistrationDetailActivity keyed = detail("2001", "1");
		keyed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key starts my registrations for a result with request code 45 and leaves the
		// detail open.
		assertEquals(45, shadowOf(keyed).getNextStartedActivityForResult().requestCode);
		assertFalse(keyed.isFinishing());
		RegistrationDetailActivity screen = detail("2001", "1");
		screen.findViewById(R.id.iv_backtitle).performClick();
		// The title bar's back queues the same start; its intent is then started as the list.
		Intent back = shadowOf(screen).getNextStartedActivityForResult().intent;
		MyRegisterSingleActivity again = start(MyRegisterSingleActivity.class, back);
		again.findViewById(R.id.iv_backtitle).performClick();
		assertEquals(49, shadowOf(again).getResultCode());
		shadowOf(screen).receiveResult(back, 49, null);
		assertTrue(screen.isFinishing());
		// The list's back returns 49, and handing 49 to the detail finishes it with result code 1,
		// so both screens close.
		assertEquals(1, shadowOf(screen).getResultCode());
	}

	@Test
	public void theDetailShowsAnUnpaidOrderWithItsPayCountdown() throws Exception {
		login("P1001");
		// HOS_PAYOR for hospital 101 changes how the same order reads: order 2001 shows 已预约 with 0
		// and 已挂号 with 1.
		AppPreferences.putHospitalString("HOS_PAYOR", "101", "1");
		createdSecondsAgo("2002", 600);
		RegistrationDetailActivity screen = detail("2002", null);
		assertEquals("未付费", text(screen, R.id.tv_order_status_rectangle));
		assertEquals("P1001", server.last("100903").str("psnId"));
		assertEquals("杭州市第一人民医院", text(screen, R.id.registration_hosname));
		assertEquals("20250611  下午  ", text(screen, R.id.registration_date));
		assertEquals("取消预约", text(screen, R.id.registration_deny));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_timer_count).getVisibility());
		int left = seconds(text(screen, R.id.timer));
		// Created 600 s ago, a 30 minute window leaves 1800 - 600 = 1200 s, and the check allows 2
		// s of drift.
		assertTrue(Math.abs(30 * 60 - 600 - left) <= 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// Idling the main looper for 60 s runs the countdown's ticks, and the timer must drop by
		// 60 to within 1.
		assertEquals(60, left - seconds(text(screen, R.id.timer)), 1);

		// Paying happens outside the app: the pay button asks the server whether it is paid yet.
		screen.findViewById(R.id.registration_pay).performClick();
		waitFor(() -> server.last("100725") != null);
		assertEquals("2002", server.last("100725").str("orderId"));
		// The status stays 未付费 because the server has not marked the order paid.
		assertEquals("未付费", text(screen, R.id.tv_order_status_rectangle));
	}

	@Test
	public void anExpiredCountdownTurnsTheOrderToItsTimeout() throws Exception {
		login("P1001");
		AppPreferences.putHospitalString("HOS_PAYOR", "101", "1");
		// Created 5 s short of 30 minutes, so 10 s of looper time is enough to run the countdown
		// out.
		createdSecondsAgo("2002", 30 * 60 - 5);
		RegistrationDetailActivity screen = detail("2002", null);
		assertTrue(screen.findViewById(R.id.registration_pay).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("00:00", text(screen, R.id.timer));
		assertEquals(View.GONE, screen.findViewById(R.id.ll_timer_count).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_timer_finish).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.registration_deny).getVisibility());
		assertFalse(screen.findViewById(R.id.registration_pay).isEnabled());
		// On expiry the timer row hides, the finish label and timeout dialog show, and both cancel
		// and pay are withdrawn.
		assertEquals("订单支付超时，请重新下单", dialogMessage());
	}

	@Test
	public void aBookedOrderIsCancelled() throws Exception {
		login("P1001");
		// deviceId is sent as appImei with the cancel request.
		AppPreferences.putString("deviceId", "D1");
		AppPreferences.putHospitalString("HOS_PAYOR", "101", "0");
		RegistrationDetailActivity screen = detail("2001", null);
		assertEquals("已预约", text(screen, R.id.tv_order_status_rectangle));
		screen.findViewById(R.id.registration_deny).performClick();
		assertEquals("确定要取消预约吗？", dialogMessage());
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "已取消".equals(dialogMessage()));
		assertEquals("T2001", server.last("100728").str("takeCode"));
		assertEquals("D1", server.last("100728").str("appImei"));
		assertEquals("30", server.find("orders", "orderId", "2001").getString("status"));
		// Cancelling sets the order's status to 30 and brings period N1's disNo back to 3.
		assertEquals("3", server.find("clinicPeriods", "numId", "N1").getString("disNo"));
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "已取消".equals(text(screen, R.id.tv_order_status_rectangle)));
		assertEquals(View.GONE, screen.findViewById(R.id.registration_deny).getVisibility());
		// Once cancelled, cancel hides and the message button only offers to view messages.
		assertEquals("查看留言", text(screen, R.id.registration_message));
	}

	@Test
	public void anUnpaidOrderCancelledFromMyRegistrationsReadsCancelledAndItsCountdownEndsQuietly() throws Exception {
		// Backdated before the screen opens, so the countdown ends within the later 10 s idle.
		createdSecondsAgo("2002", 30 * 60 - 5);
		HomepageActivityGrid grid = hospitalHome();
		login("P1001");
		grid.findViewById(R.id.layout_wdgh).performClick();
		MyRegisterSingleActivity list = start(MyRegisterSingleActivity.class, nextStarted(grid));
		ListView rows = (ListView) list.findViewById(R.id.lv_my_register);
		waitFor(() -> rows.getAdapter().getCount() == 3);
		// Row 0 is the unpaid order 2002.
		rows.performItemClick(null, 0, 0);
		RegistrationDetailActivity screen = start(RegistrationDetailActivity.class, nextStarted(list));
		waitFor(() -> "未付费".equals(text(screen, R.id.tv_order_status_rectangle)));
		screen.findViewById(R.id.registration_deny).performClick();
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "已取消".equals(dialogMessage()));
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "已取消".equals(text(screen, R.id.tv_order_status_rectangle)));
		// An unpaid order cancelled becomes status 45, where the booked one became 30.
		assertEquals("45", server.find("orders", "orderId", "2002").getString("status"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("00:00", text(screen, R.id.timer));
		// A countdown that reaches 00:00 after a cancel raises no timeout dialog and no finish
		// label.
		assertNull(dialogMessage());
		assertEquals(View.GONE, screen.findViewById(R.id.tv_timer_finish).getVisibility());
	}

	@Test
	public void aPaidRegistrationIsRefunded() throws Exception {
		login("P1001");
		AppPreferences.putHospitalString("HOS_PAYOR", "101", "1");
		RegistrationDetailActivity screen = detail("2001", null);
		// With HOS_PAYOR 1, order 2001 reads 已挂号, so the deny button becomes a refund.
		assertEquals("已挂号", text(screen, R.id.tv_order_status_rectangle));
		screen.findViewById(R.id.registration_deny).performClick();
		assertEquals("确定要申请退号吗？", dialogMessage());
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "退号申请已提交".equals(dialogMessage()));
		assertEquals("P1001", server.last("100712").str("psnId"));
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "已退号".equals(text(screen, R.id.tv_order_status_rectangle)));
		// The refund sets the order's status to 42.
		assertEquals("42", server.find("orders", "orderId", "2001").getString("status"));
	}

	@Test
	public void anOpenOrderShowsItsQrCodeAndAClosedOneHasNone() throws Exception {
		login("P1001");
		// the order's own hospital is asked, whichever hospital the app is at
		AppPreferences.putString("hosId", "102");
		RegistrationDetailActivity screen = detail("2001", null);
		ImageView code = (ImageView) screen.findViewById(R.id.iv_qrcode);
		screen.findViewById(R.id.rl_qrcode).performClick();
		waitFor(() -> code.getVisibility() == View.VISIBLE);
		// The QR request sends typeFlag 4.
		assertEquals("4", server.last("10040401").str("typeFlag"));
		assertNotNull(code.getDrawable());
		code.performClick();
		// Tapping the shown code hides it again.
		assertEquals(View.GONE, code.getVisibility());

		RegistrationDetailActivity closed = detail("2003", null);
		closed.findViewById(R.id.rl_qrcode).performClick();
		// Order 2003 gets the message saying it has no QR code.
		waitFor(() -> "该订单暂无二维码".equals(dialogMessage()));
	}

	@Test
	public void aMessageIsLeftAndReadBackAndAClosedOrderOnlyShowsItsOwn() throws Exception {
		login("P1001");
		RegistrationDetailActivity screen = detail("2001", null);
		screen.findViewById(R.id.registration_message).performClick();
		Intent intent = nextStarted(screen);
		assertEquals("M2001", intent.getStringExtra("numId"));
		assertEquals("101", intent.getStringExtra("hosPlatCode"));
		// The message screen is keyed by numId M2001, hospital 101 and order state 0.
		assertEquals("0", intent.getStringExtra("orderState"));
		LeaveMessageActivity form = start(LeaveMessageActivity.class, intent);
		// Waits for the existing messages to be read before submitting.
		waitFor(() -> server.last("101702") != null);
		form.findViewById(R.id.txt_submit).performClick();
		assertEquals("提交时留言不能都为空", ShadowToast.getTextOfLatestToast());
		// An all-empty form is refused with a toast, and no submit request is sent.
		assertNull(server.last("101701"));
		((EditText) form.findViewById(R.id.et_leave_message_2)).setText("三天");
		form.findViewById(R.id.txt_submit).performClick();
		waitFor(form::isFinishing);
		// The submit sends five entries even though only one was filled in.
		assertEquals(5, server.last("101701").body.getJSONArray("messageList").length());

		LeaveMessageActivity again = start(LeaveMessageActivity.class, intent);
		// A fresh screen reads the saved message back.
		waitFor(() -> "三天".equals(text(again, R.id.et_leave_message_2)));

		LeaveMessageActivity closed = start(LeaveMessageActivity.class, new Intent().putExtra("numId", "M2003")
				.putExtra("hosPlatCode", "102").putExtra("orderState", "70"));
		waitFor(() -> "腰痛两周".equals(text(closed, R.id.et_leave_message_1)));
		assertEquals("满意", text(closed, R.id.et_leave_message_3));
		assertEquals(View.GONE, closed.findViewById(R.id.txt_submit).getVisibility());
		// State 70 shows the stored messages read only: no submit button and no key listener on
		// the fields.
		assertNull(((EditText) closed.findViewById(R.id.et_leave_message_1)).getKeyListener());
	}

	@Test
	public void theDetailReportsAnExpiredSessionAndAnUnknownOrder() throws Exception {
		login("P1001");
		Intent intent = new Intent().putExtra("orderId", "2004").putExtra("hosId", "201");
		start(RegistrationDetailActivity.class, intent);
		// Order 2004 at hospital 201 is unknown to the server.
		waitFor(() -> "订单不存在".equals(dialogMessage()));

		AppPreferences.putString("token", "expired");
		start(RegistrationDetailActivity.class, intent);
		// With an expired token the screen sends 100102 and a new token is stored in place of it.
		waitFor(() -> server.last("100102") != null && !"expired".equals(AppPreferences.getString("token", "")));
	}
}
