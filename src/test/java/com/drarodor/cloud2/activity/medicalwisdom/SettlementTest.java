package com.drarodor.cloud2.activity.medicalwisdom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.ServerTest;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.junit.Test;

public class SettlementTest extends ServerTest {

	private void settleAt(String hosId) throws Exception {
		login("P1001");
		AppPreferences.putString("settlementHosId", hosId);
		AppPreferences.putString("settlementHosName", server.find("hospitals", "hosId", hosId).getString("hosName"));
	}

	private static String line(View row) {
		return text(row, android.R.id.text1) + "|" + text(row, android.R.id.text2);
	}

	private static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	private static ExamSettlementDetailActivity openedDetail(Activity list, int pick, Class<? extends ExamSettlementDetailActivity> type) {
		if (list instanceof ExamSettlementListActivity) {
			((ExamSettlementListActivity) list).listView.performItemClick(null, pick, 0);
		} else {
			((ExamSettlementListTyActivity) list).listView.performItemClick(null, pick, 0);
		}
		ExamSettlementDetailActivity detail = start(type, nextStarted(list));
		waitFor(() -> detail.costList.size() > 0 && detail.disclaimerText.length() > 0);
		return detail;
	}

	@Test
	public void billsAreListedByDayOnTheUnpaidAndPaidTabs() throws Exception {
		settleAt("101");
		ExamSettlementListActivity list = start(ExamSettlementListActivity.class);
		waitFor(() -> list.groupList.size() == 2);
		assertEquals("杭州市第一人民医院", text(list, R.id.tv_list_header));
		assertEquals("2016-05-10 星期二|杭州市第一人民医院", line(list.adapter.getGroupView(0, true, null, list.listView)));
		assertEquals("内科 门诊费用|¥128.50", line(list.adapter.getChildView(0, 0, true, null, list.listView)));
		assertEquals("外科 门诊费用|¥35.00", line(list.adapter.getChildView(1, 0, true, null, list.listView)));

		list.findViewById(R.id.rb_has_pay).performClick();
		waitFor(() -> "2016-04-20".equals(list.adapter.getGroup(list.adapter.getGroupCount() - 1).getVisitDate()));
		assertEquals("1", server.last("101101").str("payState"));
		assertEquals("检验科 检验费用|¥60.00", line(list.adapter.getChildView(0, 0, true, null, list.listView)));
		assertEquals(View.GONE, list.listHeader.getVisibility());
	}

	@Test
	public void aBillShowsItsCostsAndIsPaid() throws Exception {
		settleAt("101");
		ExamSettlementListActivity list = start(ExamSettlementListActivity.class);
		waitFor(() -> list.groupList.size() == 2);
		ExamSettlementDetailActivity detail = openedDetail(list, 1, ExamSettlementDetailActivity.class);
		assertEquals("128.50", detail.totalCostText.getText().toString());
		assertEquals("张伟|330102198001011234|未付费", detail.patNameText.getText() + "|" + detail.idcardText.getText() + "|" + detail.payStateText.getText());
		assertEquals("西药费|¥80.00", line(detail.costAdapter.getView(0, null, detail.costListView)));
		assertEquals("2016-05-10 09:30", detail.createTimeText.getText().toString());
		assertEquals(true, detail.disclaimerText.getText().toString().contains("付费后请至院内服务窗口领取发票"));

		detail.payButton.performClick();
		waitFor(() -> detail.payButton.getVisibility() == View.GONE);
		assertEquals("已付费", detail.payStateText.getText().toString());
		assertEquals("1", server.find("bills", "platOrderId", "1001").getString("payState"));
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		list.onActivityResult(1, Activity.RESULT_OK, null);
		waitFor(() -> list.groupList.size() == 1);
	}

	@Test
	public void aFailedConfirmationShowsItsTipAndAPaidBillIsNotPaidAgain() throws Exception {
		settleAt("101");
		ExamSettlementListActivity list = start(ExamSettlementListActivity.class);
		waitFor(() -> list.groupList.size() == 2);
		list.findViewById(R.id.rb_has_pay).performClick();
		waitFor(() -> list.groupList.size() == 2 && list.groupList.get(1).getVisitDate().equals("2016-04-20"));
		ExamSettlementDetailActivity failed = openedDetail(list, 3, ExamSettlementDetailActivity.class);
		assertEquals("付费确认失败，请至院内服务窗口咨询", dialogMessage());
		assertEquals(View.GONE, failed.payButton.getVisibility());

		list.findViewById(R.id.rb_un_pay).performClick();
		waitFor(() -> list.groupList.size() == 2 && list.groupList.get(1).getVisitDate().equals("2016-05-03"));
		ExamSettlementDetailActivity detail = openedDetail(list, 1, ExamSettlementDetailActivity.class);
		server.find("bills", "platOrderId", "1001").put("payState", "1");
		detail.payButton.performClick();
		waitFor(() -> "该账单已付费".equals(dialogMessage()));
		assertEquals(View.VISIBLE, detail.payButton.getVisibility());
	}

	@Test
	public void registrationsByDateOpenTheirBills() throws Exception {
		settleAt("101");
		ExamSettlementRegisterTyActivity registrations = start(ExamSettlementRegisterTyActivity.class);
		waitFor(() -> registrations.dayList.size() == 2);
		assertEquals("2016-05-10 08:30|杭州市第一人民医院", line(registrations.adapter.getGroupView(0, true, null, registrations.listView)));
		assertEquals("检验科|刘敏", line(registrations.adapter.getChildView(0, 1, true, null, registrations.listView)));
		registrations.listView.performItemClick(null, 1, 0);
		assertEquals("A1001|H0012345|2016-05-10 08:30", AppPreferences.getString("settlementAppointmentNumber", "") + "|"
				+ AppPreferences.getString("settlementHosPatientId", "") + "|" + AppPreferences.getString("settlementResDate", ""));

		ExamSettlementListTyActivity bills = start(ExamSettlementListTyActivity.class, nextStarted(registrations));
		waitFor(() -> bills.detailList.size() == 1);
		assertEquals("A1001", server.last("101101").str("appointmentNumber"));
		assertEquals("2016-05-10 内科|门诊费用 ¥128.50", line(bills.adapter.getView(0, null, bills.listView)));
		bills.findViewById(R.id.rb_has_pay).performClick();
		waitFor(() -> bills.emptyView.getVisibility() == View.VISIBLE);
		assertEquals("您暂无已付费信息!", bills.emptyView.getText().toString());
	}

	@Test
	public void aPaidBillOfARegistrationOpensItsQrCode() throws Exception {
		settleAt("101");
		AppPreferences.putString("settlementAppointmentNumber", "A1002");
		ExamSettlementListTyActivity bills = start(ExamSettlementListTyActivity.class);
		waitFor(() -> bills.emptyView.getVisibility() == View.VISIBLE);
		bills.findViewById(R.id.rb_has_pay).performClick();
		waitFor(() -> bills.detailList.size() == 1);
		ExamSettlementDetailTyActivity detail = (ExamSettlementDetailTyActivity) openedDetail(bills, 0, ExamSettlementDetailTyActivity.class);
		assertEquals("F20160510002|T1002|已付费", detail.invoiceNumText.getText() + "|" + detail.transactNoText.getText() + "|" + detail.payStateText.getText());
		detail.qrCodeLayout.performClick();
		Intent qr = nextStarted(detail);
		assertEquals(ExamSettlementQrCodeTyActivity.class.getName(), qr.getComponent().getClassName());
		assertEquals("F20160510002", qr.getStringExtra("qrCodeUrl"));
	}

	@Test
	public void theSettlementHospitalIsTheAreasDefaultOrOnePickedFromTheList() throws Exception {
		login("P1001");
		AppPreferences.putString("divisionCode", "330100");
		AppPreferences.putHospitalString("CLINIC_MODE", "102", "2");
		ExamSettlementInputActivity input = start(ExamSettlementInputActivity.class);
		waitFor(() -> input.findViewById(R.id.btn_next).isEnabled());
		assertEquals("杭州市第一人民医院", text(input, R.id.tv_hospital));
		input.findViewById(R.id.btn_next).performClick();
		assertEquals(ExamSettlementListActivity.class.getName(), nextStarted(input).getComponent().getClassName());
		assertEquals("101", AppPreferences.getString("settlementHosId", ""));

		input.findViewById(R.id.rl_hospital).performClick();
		Intent pick = nextStarted(input);
		ChooseHospitalForResultActivity chooser = start(ChooseHospitalForResultActivity.class, pick);
		waitFor(() -> chooser.hospitals.size() == 3);
		assertEquals("3", text(chooser, R.id.rowCount));
		assertEquals("杭州市中医院|三级甲等", line(chooser.hospitalAdapter.getView(1, null, chooser.hospitalListView)));
		chooser.hospitalListView.performItemClick(null, 2, 0);
		assertEquals("当前医院无科室信息，请选择其他医院！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		chooser.hospitalListView.performItemClick(null, 1, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		shadowOf(input).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		assertEquals("杭州市中医院", text(input, R.id.tv_hospital));
		input.findViewById(R.id.btn_next).performClick();
		assertEquals(ExamSettlementRegisterTyActivity.class.getName(), nextStarted(input).getComponent().getClassName());
		assertEquals("杭州市中医院", AppPreferences.getString("settlementHosName", ""));
	}
}
