/*
 * Walks a logged-in patient from the visit list into one visit's details, then into its
 * prescription, inspection report and lab item screens. At each step it checks the extras a click
 * hands on and the requests the fake server records. Each screen is started from the intent the
 * previous click produced, so the steps only work in this order. Login, the server and the waiting
 * helpers come from ServerTest.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.ServerTest;

import org.junit.Test;

public class VisitDetailsTest extends ServerTest {

	/**
	 * Clicks a row the way a user would. The row's view is built from the adapter so the item
	 * click listener gets a real view. It returns the intent that the click started, so the caller
	 * can check its extras or start the next screen with it.
	 */
	private static Intent clickRow(android.app.Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return nextStarted(screen);
	}

	@Test
	public void aVisitsDetailsFoldAndOpenItsPrescriptionsReportsAndLabItems() throws Exception {
		login("P1001");
		VisitCenterActivity visits = start(VisitCenterActivity.class);
		ListView visitList = (ListView) visits.findViewById(R.id.lv_visits);
		// The visits arrive from the server in the background, so the list is polled until both of
		// patient P1001's visits are in.
		waitFor(() -> visitList.getAdapter().getCount() == 2);
		Intent open = clickRow(visits, R.id.lv_visits, 0);
		assertEquals("E1001", open.getStringExtra("encountId"));
		assertEquals("杭州市第一人民医院", open.getStringExtra("visitOrgName"));

		MedicalDetailsActivity details = start(MedicalDetailsActivity.class, open);
		// The details are loaded asynchronously, so nothing is clicked until the inspection
		// section has its row.
		waitFor(() -> details.inspectReportAdapter.getCount() == 1);
		int[] titles = { R.id.ll_section_one, R.id.ll_section_two, R.id.ll_section_three };
		MedicalDetailsActivity.SectionAdapter<?>[] adapters = { details.prescriptionAdapter, details.checkListAdapter,
				details.inspectReportAdapter };
		// Each title toggles its section. The first click shows 2 rows and the second folds it to
		// 1. The third click unfolds it again, which the row clicks below rely on; row 1 of
		// section one exists only while it is open.
		for (int i = 0; i < 3; i++) {
			details.findViewById(titles[i]).performClick();
			assertEquals(2, adapters[i].getCount());
			details.findViewById(titles[i]).performClick();
			assertEquals(1, adapters[i].getCount());
			details.findViewById(titles[i]).performClick();
		}

		Intent prescription = clickRow(details, R.id.lv_section_one, 1);
		assertEquals(PrescriptionDetailActivity.class.getName(), prescription.getComponent().getClassName());
		assertEquals("RX1002|上呼吸道感染|内科", prescription.getStringExtra("prescNo") + "|"
				+ prescription.getStringExtra("diagnosisName") + "|" + prescription.getStringExtra("deptName"));
		Intent inspection = clickRow(details, R.id.lv_section_three, 0);
		assertEquals(InspectReportActivity.class.getName(), inspection.getComponent().getClassName());
		assertEquals("胸部正位片|支气管炎可能", inspection.getStringExtra("repName") + "|" + inspection.getStringExtra("diagnosis"));

		// The item screen is started from the intent of the first lab row. Its request 101305 must
		// carry that row's repId.
		CheckListInfoActivity items = start(CheckListInfoActivity.class, clickRow(details, R.id.lv_section_two, 0));
		waitFor(() -> items.listView.getVisibility() == View.VISIBLE);
		assertEquals("C1001", server.last("101305").str("repId"));
		assertEquals(2, items.checkListAdapter.getCount());
		CheckReportActivity report = start(CheckReportActivity.class, clickRow(items, R.id.lv_check_list, 0));
		waitFor(() -> report.contentView.getText().length() > 0);
		assertEquals("白细胞", text(report, R.id.tv_titlebar));
		assertEquals("白细胞 11.2，高于参考范围，提示感染可能。", report.contentView.getText().toString());
		// The second item has no interpretation text, so the report screen shows the
		// check_no_responsibility string instead.
		CheckReportActivity none = start(CheckReportActivity.class, clickRow(items, R.id.lv_check_list, 1));
		waitFor(() -> none.contentView.getText().length() > 0);
		assertEquals(none.getString(R.string.check_no_responsibility), none.contentView.getText().toString());
	}
}
