/*
 * Walks the registration path against the test server. It covers choosing a hospital from paged
 * area results, a department by area or search, a doctor by the combined or specialist search, the
 * booking notice, and a department's or doctor's schedule. Preferences carry each pick to the next
 * screen, so hosId, deptid, docId and schemeId are checked after the clicks. Lists are read by
 * building every adapter row with getView, and navigation is read from the intent a screen last
 * started.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.drarodor.cloud2.R;
import com.drarodor.cloud2.ServerTest;
import com.drarodor.cloud2.application.RCApplication;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Finding a hospital, a department and a doctor, and the doctor's schedule. */
public class FindRegistrationTest extends ServerTest {

	@Before
	public void inHangzhou() {
		AppPreferences.putString("divisionCode", "330100");
		AppPreferences.putString("hosId", "101");
		AppPreferences.putString("hosName", "杭州市第一人民医院");
	}

	private static List<String> rows(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		// Each position is built through getView with no convertView, so rows that a ListView has
		// never laid out can still be read.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId))
					.getText().toString());
		}
		return texts;
	}

	private static void clickRow(ListView list, int position) {
		// The position doubles as the row id, so listeners that read either one get the same
		// value.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	private static void assertStarted(Class<?> type, Intent next) {
		// Compares class names, so only explicit intents can be checked; a null intent fails with
		// an exception, not an assertion.
		assertEquals(type.getName(), next.getComponent().getClassName());
	}

	/** The area's hospitals a page of one at a time, the way the list asks as its last row shows. */
	private static ChooseHospitalActivity hospitalsByOne() {
		ActivityController<ChooseHospitalActivity> controller = Robolectric.buildActivity(
				ChooseHospitalActivity.class, intent(ChooseHospitalActivity.class)).create();
		// pageSize is set between create and start, before the first page request goes out, so
		// that request asks for one hospital.
		controller.get().pageSize = 1;
		// not laid out, so only showLastRow shows the last row
		ChooseHospitalActivity screen = controller.start().resume().get();
		// Only the first page has arrived when this returns.
		waitFor(() -> screen.hospitals.size() == 1);
		return screen;
	}

	private static void showLastRow(ChooseHospitalActivity screen) {
		ListAdapter adapter = screen.hospitalAdapter;
		// Building the view for the last position is what asks for the next page; the list need
		// not be laid out.
		adapter.getView(adapter.getCount() - 1, null, (ListView) screen.findViewById(R.id.listView_hos));
	}

	@Test
	public void areaHospitalsComePageByPageAndAClosedOneCannotBePicked() {
		ChooseHospitalActivity screen = hospitalsByOne();
		// a last row shown twice while its next page is out asks for that page once
		waitFor(() -> {
			showLastRow(screen);
			showLastRow(screen);
			// The loop ends once the screen reports no more pages, after three one-hospital pages.
			return screen.noMoreData;
		});
		ListView list = (ListView) screen.findViewById(R.id.listView_hos);
		assertEquals("[杭州市第一人民医院, 杭州市中医院, 杭州市妇幼保健院]", rows(list, R.id.hos_name).toString());
		assertEquals("3", text(screen, R.id.rowCount));

		// The third hospital is closed: tapping it only shows a dialog and starts nothing.
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals("当前医院无信息，请选择其他医院！", dialogMessage());
		list.getAdapter().getView(1, null, list).performClick();
		assertStarted(SelectDepartmentActivity.class, nextStarted(screen));
		// Picking the second hospital stores its id and drops any earlier department choice.
		assertEquals("102", AppPreferences.getString("hosId", null));
		assertNull(AppPreferences.getString("deptid", null));

		screen.findViewById(R.id.tv_search).performClick();
		assertStarted(SearchHosAndDocActivity.class, nextStarted(screen));
	}

	@Test
	public void anExpiredSessionLogsInAgainAndTheListGoesOnFromTheMissingPage() {
		ChooseHospitalActivity screen = hospitalsByOne();
		// Replacing the token makes the next page request meet an expired session.
		AppPreferences.putString("token", "expired");
		showLastRow(screen);
		// The failed request leads to a new login that stores a fresh token; the missing page is
		// not listed yet.
		waitFor(() -> !"expired".equals(AppPreferences.getString("token", "")));
		// Showing the last row again asks for page two, which arrives as the second hospital, with
		// no repeat and no gap.
		showLastRow(screen);
		waitFor(() -> screen.hospitals.size() == 2);
		assertEquals("杭州市中医院", screen.hospitals.get(1).getHosName());
	}

	private static SelectDepartmentActivity departments() {
		SelectDepartmentActivity screen = start(SelectDepartmentActivity.class);
		ListView depts = (ListView) screen.findViewById(R.id.lv_dept);
		// Besides the three departments, this waits for AppStorage to hold the startup data, so
		// later steps can use it.
		waitFor(() -> depts.getAdapter().getCount() == 3 && AppStorage.loadStartup() != null);
		return screen;
	}

	@Test
	public void aDepartmentIsPickedByArea() {
		SelectDepartmentActivity screen = departments();
		ListView areas = (ListView) screen.findViewById(R.id.lv_area);
		ListView depts = (ListView) screen.findViewById(R.id.lv_dept);
		// The hospital has two areas; the first is selected at start and lists its three
		// departments.
		assertEquals("[院本部, 滨江院区]", rows(areas, android.R.id.text1).toString());
		assertEquals("[心血管内科, 呼吸内科, 普外科]", rows(depts, android.R.id.text1).toString());
		// Picking the second area replaces the department list with that area's single department.
		clickRow(areas, 1);
		assertEquals("[骨科]", rows(depts, android.R.id.text1).toString());
		// Picking a department stores its id and name, logs the registration-start event and sets
		// the application's mode to 1. It then opens the notice marked as coming from an area.
		clickRow(depts, 0);
		assertEquals("D104", AppPreferences.getString("deptid", null));
		assertEquals("骨科", AppPreferences.getString("departName", null));
		assertEquals("event:homeRegisterStart", StatService.logged.get(StatService.logged.size() - 1));
		assertEquals(1, RCApplication.mode);
		Intent notice = nextStarted(screen);
		assertStarted(YuyueNoticeActivity.class, notice);
		assertEquals("area", notice.getStringExtra("fromWhere"));
	}

	@Test
	public void aDepartmentIsSearchedAndItsKeywordKept() {
		// A stored earlier keyword appears in the search screen's history.
		AppPreferences.putString("search_dept_txt", "骨科");
		SelectDepartmentActivity departments = departments();
		departments.findViewById(R.id.tv_search_dept).performClick();
		SearchDepartActivity screen = start(SearchDepartActivity.class, nextStarted(departments));
		assertEquals("[骨科]", rows((ListView) screen.findViewById(R.id.lv_history), android.R.id.text1).toString());
		// Typing alone filters the list; 内科 matches the two departments whose names contain it.
		screen.searchEdit.setText("内科");
		ListView found = (ListView) screen.findViewById(R.id.lv_depart);
		assertEquals("[心血管内科, 呼吸内科]", rows(found, android.R.id.text1).toString());
		clickRow(found, 1);
		assertEquals("D102", AppPreferences.getString("deptid", null));
		// The new keyword is appended to the stored history after a comma, and the screen finishes
		// after opening the notice.
		assertEquals("骨科,内科", AppPreferences.getString("search_dept_txt", null));
		assertEquals("area", nextStarted(screen).getStringExtra("fromWhere"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void hospitalsAndDoctorsAreSearchedAndEachKindOfResultOpens() {
		SearchHosAndDocActivity screen = start(SearchHosAndDocActivity.class);
		ListView hot = (ListView) screen.findViewById(R.id.lv_hot);
		ListView results = (ListView) screen.resultListView;
		waitFor(() -> hot.getAdapter().getCount() == 3);
		// The hot list mixes a department, a doctor and a hospital.
		assertEquals("[心血管内科, 王明, 市中医院]", rows(hot, android.R.id.text1).toString());
		// The hospital entry runs a hospital search. Its single result stores hosId 102, opens the
		// department screen and closes this one.
		hot.getAdapter().getView(2, null, hot).performClick();
		waitFor(() -> screen.hospitalList.size() == 1);
		results.getAdapter().getView(0, null, results).performClick();
		assertEquals("102", AppPreferences.getString("hosId", null));
		assertStarted(SelectDepartmentActivity.class, nextStarted(screen));
		assertTrue(screen.isFinishing());

		SearchHosAndDocActivity doctors = start(SearchHosAndDocActivity.class);
		// Typing 王 searches doctors. Picking 王明 opens the notice for DOC1001 and stores his
		// department D101.
		doctors.searchEdit.setText("王");
		waitFor(() -> doctors.doctorList.size() == 2);
		ListView found = (ListView) doctors.resultListView;
		assertEquals("[王明, 王丽]", rows(found, R.id.tv_doctor_name).toString());
		found.getAdapter().getView(0, null, found).performClick();
		Intent notice = nextStarted(doctors);
		assertEquals("DOC1001", notice.getStringExtra("docId"));
		assertEquals("doctor", notice.getStringExtra("fromWhere"));
		assertEquals("D101", AppPreferences.getString("deptid", null));

		// the filter offers the kinds found; picking one searches that kind
		doctors.findViewById(R.id.tv_filter).performClick();
		android.view.ViewGroup kinds = (android.view.ViewGroup) doctors.popupWindow.getContentView()
				.findViewById(R.id.ll_filter);
		// The first kind is hospitals, counted 0 because the 王 search found only doctors.
		assertEquals("医院(0)", ((TextView) kinds.getChildAt(0)).getText().toString());
		kinds.getChildAt(0).performClick();
		// Picking that kind switches searchType to 1, sends it as selectedId with request 100504
		// and empties the result list.
		waitFor(() -> doctors.searchType == 1);
		assertEquals("1", server.last("100504").str("selectedId"));
		assertEquals(0, found.getAdapter().getCount());
	}

	@Test
	public void aSpecialistIsSearchedByName() {
		SearchSepcialDocActivity screen = start(SearchSepcialDocActivity.class);
		// With an empty name nothing is sent; only a toast asks for one.
		screen.findViewById(R.id.btn_search_doc).performClick();
		assertEquals("请输入医生名字!", ShadowToast.getTextOfLatestToast());
		ListView found = (ListView) screen.findViewById(R.id.lv_doc);
		screen.nameEdit.setText("王");
		screen.findViewById(R.id.btn_search_doc).performClick();
		waitFor(() -> found.getAdapter().getCount() == 2);
		clickRow(found, 1);
		// The doctor screen is started for a result, so its intent comes from the for-result
		// queue.
		Intent doctor = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertStarted(SpecialDoctorInfoActivity.class, doctor);
		assertEquals("DOC1003", doctor.getStringExtra("docid"));
		// The picked doctor's id goes on the intent as docid, and his department name is stored.
		assertEquals("普外科", AppPreferences.getString("departName", null));

		screen.nameEdit.setText("张");
		screen.findViewById(R.id.btn_search_doc).performClick();
		// A search with no match shows 没有找到该医生 and clears the two earlier results.
		waitFor(() -> "没有找到该医生".equals(dialogMessage()));
		assertEquals(0, found.getAdapter().getCount());
	}

	@Test
	public void anExpertDepartmentIsPickedOrSearched() {
		DoctorIntroduceActivity screen = start(DoctorIntroduceActivity.class);
		ListView parents = (ListView) screen.findViewById(R.id.list1);
		ListView children = (ListView) screen.findViewById(R.id.list2);
		// The first parent department's two children load at start.
		waitFor(() -> children.getAdapter().getCount() == 2);
		assertEquals("[内科, 外科]", rows(parents, android.R.id.text1).toString());
		clickRow(parents, 1);
		assertEquals("[普外科, 骨科]", rows(children, android.R.id.text1).toString());
		// Picking a child department stores its code, sets hosId to an empty string and sets
		// result code 1.
		clickRow(children, 1);
		assertEquals("B0202", AppPreferences.getString("b_code", null));
		assertEquals("", AppPreferences.getString("hosId", null));
		assertEquals(1, shadowOf(screen).getResultCode());

		// the departments are kept: the same hospital opens without asking again
		AppPreferences.putString("hosId", "101");
		DoctorIntroduceActivity again = start(DoctorIntroduceActivity.class);
		ListView found = (ListView) again.findViewById(R.id.list2);
		assertEquals(2, found.getAdapter().getCount());
		// Only one 100505 request arrived across both screens, so the second screen listed its
		// departments without asking the server.
		assertEquals(1, server.received().stream().filter(r -> r.code.equals("100505")).count());
		again.searchEdit.setText("针灸");
		again.findViewById(R.id.btn_search).performClick();
		// A matching keyword filters the child list down to its matches.
		waitFor(() -> "[针灸科]".equals(rows(found, android.R.id.text1).toString()));
		again.searchEdit.setText("眼科");
		// This keyword instead stores itself as search_department and finishes the screen with
		// result code 2.
		again.findViewById(R.id.btn_search).performClick();
		waitFor(again::isFinishing);
		assertEquals(2, shadowOf(again).getResultCode());
		assertEquals("眼科", AppPreferences.getString("search_department", null));
	}

	@Test
	public void theNoticeIsReadAndLeadsOn() {
		// Run first so the startup data is stored before the notice text is read.
		departments();
		YuyueNoticeActivity area = start(YuyueNoticeActivity.class, intent(YuyueNoticeActivity.class)
				.putExtra("fromWhere", "area"));
		assertTrue(text(area, R.id.tv_notice).startsWith("市一医院预约须知"));
		// Agreeing after an area opens the department's schedule and closes the notice.
		area.findViewById(R.id.btn_agree).performClick();
		assertStarted(FutureScheduleActivity.class, nextStarted(area));
		assertTrue(area.isFinishing());

		YuyueNoticeActivity doctor = start(YuyueNoticeActivity.class, intent(YuyueNoticeActivity.class)
				.putExtra("fromWhere", "doctor").putExtra("docId", "DOC1002").putExtra("docName", "李芳"));
		// Agreeing after a doctor stores that docId and opens the doctor's own schedule.
		doctor.findViewById(R.id.btn_agree).performClick();
		Intent schedule = nextStarted(doctor);
		assertStarted(DoctorSchemeAndMemo.class, schedule);
		assertEquals("DOC1002", AppPreferences.getString("docId", null));
		// a schedule without a state shows no colour, also in a row that showed a coloured one
		ListView rows = (ListView) start(DoctorSchemeAndMemo.class, schedule).findViewById(R.id.lv_scheme);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		View open = rows.getAdapter().getView(0, null, rows).findViewById(R.id.scheme_state);
		// Row 1 is built into row 0's recycled view, so the same TextView must lose row 0's colour
		// when row 1 has no state.
		rows.getAdapter().getView(1, (View) open.getParent(), rows);
		assertEquals("未开放", ((TextView) open).getText().toString());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) open.getBackground()).getColor());

		// With no fromWhere extra, agreeing leads to department selection.
		YuyueNoticeActivity home = start(YuyueNoticeActivity.class);
		home.findViewById(R.id.btn_agree).performClick();
		assertStarted(SelectDepartmentActivity.class, nextStarted(home));
	}

	@Test
	public void aDepartmentsSchedulesAreListedByCategoryAndOpenTheDoctor() throws Exception {
		AppPreferences.putString("deptid", "D101");
		FutureScheduleActivity screen = start(FutureScheduleActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.lv_schedule);
		// Five rows: a header for each category, followed by its schedules with doctor, date,
		// half-day and state. The ordinary clinic row has no doctor name.
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals("[专家门诊, 王明  06-16 上午  可预约, 王明  06-18 下午  已约满, 普通门诊,   06-16 下午  可预约]",
				rows(list, android.R.id.text1).toString());
		// Tapping a schedule row stores its doctor and category and opens that doctor's schedule.
		clickRow(list, 1);
		assertStarted(DoctorSchemeAndMemo.class, nextStarted(screen));
		assertEquals("DOC1001", AppPreferences.getString("docId", null));
		assertEquals("专家门诊", AppPreferences.getString("categorName", null));

		// a category without a code is listed last
		for (String schId : new String[] { "SCH1001", "SCH1003" }) {
			server.find("schedules", "schId", schId).put("categor", "");
		}
		ListView again = (ListView) start(FutureScheduleActivity.class).findViewById(R.id.lv_schedule);
		waitFor(() -> again.getAdapter().getCount() == 5);
		assertEquals("[普通门诊,   06-16 下午  可预约, 专家门诊, 王明  06-16 上午  可预约, 王明  06-18 下午  已约满]",
				rows(again, android.R.id.text1).toString());
	}

	@Test
	public void aDoctorFoundIsKeptAsFavouriteAndHisOpenScheduleIsKeptForTheOrder() throws Exception {
		login("P1001");
		// Per-hospital settings for 101: the favourite switch and the base URL of the doctor's
		// introduction page.
		AppPreferences.putHospitalString("IF_COLLECT", "101", "0");
		AppPreferences.putHospitalString("DOC_INTRO_URL", "101", "http://127.0.0.1/intro?");
		YuyueNoticeActivity notice = start(YuyueNoticeActivity.class, intent(YuyueNoticeActivity.class)
				.putExtra("fromWhere", "doctor").putExtra("docId", "DOC1001").putExtra("docName", "王明"));
		notice.findViewById(R.id.btn_agree).performClick();
		DoctorSchemeAndMemo screen = start(DoctorSchemeAndMemo.class, nextStarted(notice));
		ListView schedule = (ListView) screen.findViewById(R.id.lv_scheme);
		waitFor(() -> schedule.getAdapter().getCount() == 2);
		assertEquals("王明", text(screen, R.id.tv_doctor_name));
		assertEquals("主任医师", text(screen, R.id.tv_doctor_title));
		assertEquals("[06-16, 06-18]", rows(schedule, R.id.scheme_data).toString());
		assertEquals("[可预约, 已约满]", rows(schedule, R.id.scheme_state).toString());

		screen.collectButton.performClick();
		// The tag flips to cancel once the doctor is saved. The patient's favourites then hold a
		// second entry whose content is DOC1001.
		waitFor(() -> "cancel".equals(screen.collectButton.getTag()));
		assertEquals("DOC1001", server.where("favourites", "psnId", "P1001").get(1).getString("collectContent"));
		screen.collectButton.performClick();
		// A second click removes it, leaving only the favourite the patient already had.
		waitFor(() -> "add".equals(screen.collectButton.getTag()));
		assertEquals(1, server.where("favourites", "psnId", "P1001").size());

		screen.findViewById(R.id.rb_doc_info).performClick();
		// The introduction URL is the stored base followed by sysCode, docId and hosId.
		assertEquals("http://127.0.0.1/intro?sysCode=JYZD0001&docId=DOC1001&hosId=101",
				shadowOf(screen.docInfoWeb).getLastLoadedUrl());

		// Tapping the state of a full schedule (已约满) opens nothing.
		schedule.getAdapter().getView(1, null, schedule).findViewById(R.id.scheme_state).performClick();
		assertNull(nextStarted(screen));
		// An open schedule stores its id and its date as yyyyMMdd, and sends request 10070201 with
		// resType 1.
		schedule.getAdapter().getView(0, null, schedule).findViewById(R.id.scheme_state).performClick();
		assertEquals("SCH1001", AppPreferences.getString("schemeId", null));
		assertEquals("20250616", AppPreferences.getString("resDate", null));
		assertEquals("1", server.last("10070201").str("resType"));
	}

	@Test
	public void anUnreachableServerShowsTheFailureAndLeaves() {
		// Port 1 on the local host refuses connections, so the schedule request fails.
		AppPreferences.putString(AppConfig.serverUrlKey, "http://127.0.0.1:1/");
		FutureScheduleActivity screen = start(FutureScheduleActivity.class);
		waitFor(() -> "排班查询失败，请稍后重试".equals(dialogMessage()));
		// Confirming the failure dialog closes the screen.
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}
}
