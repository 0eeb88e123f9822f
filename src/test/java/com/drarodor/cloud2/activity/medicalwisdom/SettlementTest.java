/*
 * Exercises the clinic settlement flow from two entries. A hospital home goes straight to
 * ExamSettlementListActivity. An area home goes to ExamSettlementInputActivity, which needs a
 * hospital picked through ChooseHospitalForResultActivity. Helpers start each screen from the
 * intent the previous one launched, pass results back with handBack, and open a bill detail from
 * either kind of list. The tests then read rows from the adapters and check the fake server's
 * recorded requests and stored bills. On the Ty path, input leads to registrations, then bills,
 * then detail, and the chosen registration's fields travel through AppPreferences.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.ServerTest;
import com.drarodor.cloud2.activity.multiregion.JyzdAreaHomeActivity;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.junit.Test;

public class SettlementTest extends ServerTest {

	/** Taps 诊间结算 on hospital 101's home, logged in. */
	private ExamSettlementListActivity settlement() throws Exception {
		// Logging in before hospitalHome means the home is built for a logged-in patient. lay_7 is
		// the settlement tile.
		login("P1001");
		HomepageActivityGrid home = hospitalHome();
		home.findViewById(R.id.lay_7).performClick();
		Intent next = nextStarted(home);
		assertEquals(ExamSettlementListActivity.class.getName(), next.getComponent().getClassName());
		return start(ExamSettlementListActivity.class, next);
	}

	/** Taps 诊间结算 on the start's area home, logged in: the area's settlement asks for its hospital. */
	private ExamSettlementInputActivity areaSettlement() throws Exception {
		// Index 6 of the area grid is settlement. btn_next becomes enabled only once the default
		// hospital has loaded, so the helper waits for it before any test taps next.
		JyzdAreaHomeActivity home = areaHome();
		GridView services = (GridView) home.findViewById(R.id.gv_jyzd_area_grid);
		login("P1001");
		services.getAdapter().getView(6, null, services).performClick();
		Intent next = nextStarted(home);
		assertEquals(ExamSettlementInputActivity.class.getName(), next.getComponent().getClassName());
		ExamSettlementInputActivity input = start(ExamSettlementInputActivity.class, next);
		waitFor(() -> input.findViewById(R.id.btn_next).isEnabled());
		return input;
	}

	/**
	 * The chooser is built from the intent that rl_hospital launched. It is returned only after
	 * its three hospitals have loaded, so positions are stable for the caller.
	 */
	private static ChooseHospitalForResultActivity chooser(ExamSettlementInputActivity input) {
		input.findViewById(R.id.rl_hospital).performClick();
		ChooseHospitalForResultActivity chooser = start(ChooseHospitalForResultActivity.class, nextStarted(input));
		waitFor(() -> chooser.hospitals.size() == 3);
		return chooser;
	}

	/** Hands a finished screen's result to the screen that started it. */
	private static void handBack(Activity finished, Activity caller) {
		assertTrue(finished.isFinishing());
		// The caller started the finished screen with this same intent, so receiveResult matches
		// it and delivers the result code and data to the caller's onActivityResult.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Leaves the detail by its title bar's 返回, which hands its result to the list. */
	private static void leave(ExamSettlementDetailActivity detail, Activity list) {
		detail.backButton.performClick();
		handBack(detail, list);
	}

	private static String line(View row) {
		// Rows in both lists use the platform two-line ids text1 and text2, joined with a bar so
		// one assertion covers both.
		return text(row, android.R.id.text1) + "|" + text(row, android.R.id.text2);
	}

	private static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	private static ExamSettlementDetailActivity openedDetail(Activity list, int pick, Class<? extends ExamSettlementDetailActivity> type) {
		// The two list screens each declare their own listView, hence the cast. On the expandable
		// list, performItemClick takes a flat position that counts day headers too, so position 1
		// is the first bill under the first day.
		if (list instanceof ExamSettlementListActivity) {
			((ExamSettlementListActivity) list).listView.performItemClick(null, pick, 0);
		} else {
			((ExamSettlementListTyActivity) list).listView.performItemClick(null, pick, 0);
		}
		ExamSettlementDetailActivity detail = start(type, nextStarted(list));
		// Waits for both the cost rows and the disclaimer so that the assertions never read a
		// half-filled screen.
		waitFor(() -> detail.costList.size() > 0 && detail.disclaimerText.length() > 0);
		return detail;
	}

	@Test
	public void theHospitalHomeListsItsOwnBillsByDayOnTheUnpaidAndPaidTabs() throws Exception {
		ExamSettlementListActivity list = settlement();
		// Two groups, one per visit day. The request carried hosId 101, taken from the hospital
		// home.
		waitFor(() -> list.groupList.size() == 2);
		assertEquals("101", server.last("101101").str("hosId"));
		assertEquals("杭州市第一人民医院", text(list, R.id.tv_list_header));
		assertEquals("2016-05-10 星期二|杭州市第一人民医院", line(list.adapter.getGroupView(0, true, null, list.listView)));
		assertEquals("内科 门诊费用|¥128.50", line(list.adapter.getChildView(0, 0, true, null, list.listView)));
		assertEquals("外科 门诊费用|¥35.00", line(list.adapter.getChildView(1, 0, true, null, list.listView)));

		// The paid tab sends payState 1. Waiting for the last group's date to match confirms that
		// the paid page has replaced the unpaid one before rows are read.
		list.findViewById(R.id.rb_has_pay).performClick();
		waitFor(() -> "2016-04-20".equals(list.adapter.getGroup(list.adapter.getGroupCount() - 1).getVisitDate()));
		assertEquals("1", server.last("101101").str("payState"));
		assertEquals("检验科 检验费用|¥60.00", line(list.adapter.getChildView(0, 0, true, null, list.listView)));
		assertEquals(View.GONE, list.listHeader.getVisibility());

		// a later page that fails is asked for again on the next scroll
		AppPreferences.putString(AppConfig.serverUrlKey, "http://127.0.0.1:1/");
		// With the server URL now unreachable, loadMore's request fails. The wait checks that
		// pageIndex is 1 after the failure.
		list.loadMore();
		waitFor(() -> list.pageIndex == 1);
	}

	@Test
	public void aBillShowsItsCostsIsPaidAndLeavesTheUnpaidTabByTheBackButton() throws Exception {
		ExamSettlementListActivity list = settlement();
		waitFor(() -> list.groupList.size() == 2);
		// Position 1 is the first bill of the first day, the 128.50 row seen in the list.
		ExamSettlementDetailActivity detail = openedDetail(list, 1, ExamSettlementDetailActivity.class);
		assertEquals("128.50", detail.totalCostText.getText().toString());
		assertEquals("张伟|330102198001011234|未付费", detail.patNameText.getText() + "|" + detail.idcardText.getText() + "|" + detail.payStateText.getText());
		assertEquals("西药费|¥80.00", line(detail.costAdapter.getView(0, null, detail.costListView)));
		assertEquals("2016-05-10 09:30", detail.createTimeText.getText().toString());
		assertEquals(true, detail.disclaimerText.getText().toString().contains("付费后请至院内服务窗口领取发票"));

		// Paying hides payButton and sets payState 1 on the server's bill 1001. Leaving by 返回
		// passes the result back, and the unpaid list reloads down to one day.
		detail.payButton.performClick();
		waitFor(() -> detail.payButton.getVisibility() == View.GONE);
		assertEquals("已付费", detail.payStateText.getText().toString());
		assertEquals("1", server.find("bills", "platOrderId", "1001").getString("payState"));
		leave(detail, list);
		waitFor(() -> list.groupList.size() == 1);
	}

	@Test
	public void aFailedConfirmationShowsItsTipAndAPaidBillIsNotPaidAgain() throws Exception {
		ExamSettlementListActivity list = settlement();
		waitFor(() -> list.groupList.size() == 2);
		list.findViewById(R.id.rb_has_pay).performClick();
		waitFor(() -> list.groupList.size() == 2 && list.groupList.get(1).getVisitDate().equals("2016-04-20"));
		// With one bill per day the day headers sit at 0 and 2, so position 3 is the second day's
		// bill. Its payment confirmation failed, so a tip shows and no pay button is offered.
		ExamSettlementDetailActivity failed = openedDetail(list, 3, ExamSettlementDetailActivity.class);
		assertEquals("付费确认失败，请至院内服务窗口咨询", dialogMessage());
		assertEquals(View.GONE, failed.payButton.getVisibility());

		list.findViewById(R.id.rb_un_pay).performClick();
		waitFor(() -> list.groupList.size() == 2 && list.groupList.get(1).getVisitDate().equals("2016-05-03"));
		ExamSettlementDetailActivity detail = openedDetail(list, 1, ExamSettlementDetailActivity.class);
		// The bill is marked paid on the server only after the detail loaded, so the screen still
		// offers payButton. The pay attempt is then refused and the button stays visible.
		server.find("bills", "platOrderId", "1001").put("payState", "1");
		detail.payButton.performClick();
		waitFor(() -> "该账单已付费".equals(dialogMessage()));
		assertEquals(View.VISIBLE, detail.payButton.getVisibility());
	}

	@Test
	public void theAreasSettlementTakesItsDefaultHospitalOrAnOpenOneFromTheList() throws Exception {
		ExamSettlementInputActivity input = areaSettlement();
		assertEquals("330100", server.last("300105").str("divisionCode"));
		assertEquals("杭州市第一人民医院", text(input, R.id.tv_hospital));
		// Next saves the chosen hospital's id and name as settlementHosId and settlementHosName
		// before it starts the list.
		input.findViewById(R.id.btn_next).performClick();
		assertEquals(ExamSettlementListActivity.class.getName(), nextStarted(input).getComponent().getClassName());
		assertEquals("101|杭州市第一人民医院", AppPreferences.getString("settlementHosId", "") + "|" + AppPreferences.getString("settlementHosName", ""));

		ChooseHospitalForResultActivity chooser = chooser(input);
		assertEquals("3", text(chooser, R.id.rowCount));
		assertEquals("杭州市中医院|三级甲等", line(chooser.hospitalAdapter.getView(1, null, chooser.hospitalListView)));
		// The third hospital has no departments, so choosing it shows a toast instead of finishing
		// the chooser.
		chooser.hospitalListView.performItemClick(null, 2, 0);
		assertEquals("当前医院无科室信息，请选择其他医院！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTyHospitalsRegistrationOpensItsBillWhichPaidShowsItsQrCodeAndLeavesTheUnpaidTabByTheBackButton() throws Exception {
		ExamSettlementInputActivity input = areaSettlement();
		ChooseHospitalForResultActivity chooser = chooser(input);
		// Choosing the second hospital finishes the chooser, and handBack passes the pick to the
		// input screen. For this hospital, next opens the Ty registration list instead of the
		// plain bill list.
		chooser.hospitalListView.performItemClick(null, 1, 0);
		handBack(chooser, input);
		assertEquals("杭州市中医院", text(input, R.id.tv_hospital));
		input.findViewById(R.id.btn_next).performClick();
		Intent next = nextStarted(input);
		assertEquals(ExamSettlementRegisterTyActivity.class.getName(), next.getComponent().getClassName());
		ExamSettlementRegisterTyActivity registrations = start(ExamSettlementRegisterTyActivity.class, next);
		waitFor(() -> registrations.dayList.size() == 1);
		assertEquals("102", server.last("101105").str("hosId"));
		assertEquals("2016-05-12 08:30|杭州市中医院", line(registrations.adapter.getGroupView(0, true, null, registrations.listView)));
		assertEquals("针灸科|陈静", line(registrations.adapter.getChildView(0, 0, true, null, registrations.listView)));
		// Flat position 1 is the first registration under the first day. Tapping it stores that
		// registration's appointment number, hospital patient id and date in AppPreferences.
		registrations.listView.performItemClick(null, 1, 0);
		assertEquals("A1201|Z0020002|2016-05-12 08:30", AppPreferences.getString("settlementAppointmentNumber", "") + "|"
				+ AppPreferences.getString("settlementHosPatientId", "") + "|" + AppPreferences.getString("settlementResDate", ""));

		ExamSettlementListTyActivity bills = start(ExamSettlementListTyActivity.class, nextStarted(registrations));
		waitFor(() -> bills.detailList.size() == 1);
		// The Ty bill request carries both the hospital and the stored appointment number.
		assertEquals("102|A1201", server.last("101101").str("hosId") + "|" + server.last("101101").str("appointmentNumber"));
		assertEquals("2016-05-12 针灸科|门诊费用 ¥56.00", line(bills.adapter.getView(0, null, bills.listView)));
		// The paid tab holds nothing, so emptyView shows its message. Switching back reloads the
		// single unpaid bill.
		bills.findViewById(R.id.rb_has_pay).performClick();
		waitFor(() -> bills.emptyView.getVisibility() == View.VISIBLE);
		assertEquals("您暂无已付费信息!", bills.emptyView.getText().toString());
		bills.findViewById(R.id.rb_un_pay).performClick();
		waitFor(() -> bills.detailList.size() == 1);

		ExamSettlementDetailTyActivity detail = (ExamSettlementDetailTyActivity) openedDetail(bills, 0, ExamSettlementDetailTyActivity.class);
		// The QR row stays hidden until payment. Afterwards, the server's stored invoice number is
		// shown and is also passed as qrCodeUrl.
		assertEquals(View.GONE, detail.qrCodeLayout.getVisibility());
		detail.payButton.performClick();
		waitFor(() -> detail.qrCodeLayout.getVisibility() == View.VISIBLE);
		String invoice = server.find("bills", "platOrderId", "1201").getString("invoiceNum");
		assertEquals(invoice + "|T1201|已付费", detail.invoiceNumText.getText() + "|" + detail.transactNoText.getText() + "|" + detail.payStateText.getText());
		detail.qrCodeLayout.performClick();
		Intent qr = nextStarted(detail);
		assertEquals(ExamSettlementQrCodeTyActivity.class.getName(), qr.getComponent().getClassName());
		assertEquals(invoice, qr.getStringExtra("qrCodeUrl"));
		// Leaving passes the result back, and the unpaid Ty list reloads empty because its only
		// bill is now paid.
		leave(detail, bills);
		waitFor(() -> bills.detailList.isEmpty());
	}
}
