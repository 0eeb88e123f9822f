/*
 * Exercises the area home screen and the screens reached from it, all against the fake server. It
 * covers the service grid, the paged hospital list, area picking, the bottom tabs, the turning
 * banners, the consent update check, the exit confirmation and department and expert search. The
 * areaHome helper stores a division code and sets the page size before the activity is created,
 * then waits until the hospital list has finished loading. Whether the list arrives in one request
 * or in several depends on that page size. The controller field keeps the home's lifecycle
 * reachable for tests that pause and resume it later.
 */
package com.drarodor.cloud2.activity.multiregion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.ServerTest;
import com.drarodor.cloud2.activity.medicalwisdom.CommenActivity;
import com.drarodor.cloud2.activity.medicalwisdom.FreeDiagnosisActivity;
import com.drarodor.cloud2.activity.medicalwisdom.JyzdHosWebActivity;
import com.drarodor.cloud2.activity.medicalwisdom.SpecialDoctorInfoActivity;
import com.drarodor.cloud2.activity.medicalwisdom.VisitCenterActivity;
import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.activity.personalcenter.RegisterNoticeUpdateActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.time.Duration;

public class AreaHomeTest extends ServerTest {
	/**
	 * Set by areaHome and by the paging test. pickAnArea uses it to pause and resume the very home
	 * it built.
	 */
	private ActivityController<JyzdAreaHomeActivity> controller;

	/**
	 * pageSize has to be set between buildActivity and setup, because setup runs onCreate, which
	 * sends the first hospital page request. With 1, each of the three hospitals comes on its own
	 * page. With 2000, all of them come at once.
	 */
	private JyzdAreaHomeActivity areaHome(int pageSize) {
		AppPreferences.putString("divisionCode", "330100");
		controller = Robolectric.buildActivity(JyzdAreaHomeActivity.class);
		JyzdAreaHomeActivity home = controller.get();
		home.pageSize = pageSize;
		controller.setup();
		// Returns only once the last page has arrived and no request is in flight, so the
		// assertions that follow see the whole list.
		waitFor(() -> home.isFinished && !home.isRequesting);
		return home;
	}

	private static String started(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/**
	 * Calls onKeyDown directly with a back key-down event, so the home's own back handling runs
	 * without a window dispatching keys.
	 */
	private static void pressBack(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void theAreaHomeListsItsServicesAndItsHospitalsPageByPage() throws Exception {
		JyzdAreaHomeActivity home = areaHome(1);
		// Pages 1 to 3 hold one hospital each. Page 4 comes back empty, and that is what marks the
		// list finished; hence the last page requested is 4.
		assertEquals("", server.last("300106").str("hosId"));
		assertEquals(8, home.gridView.getAdapter().getCount());
		assertEquals(3, home.hospitalList.size());
		assertEquals(4, server.last("300105").num("page", 0));
		assertEquals(View.VISIBLE, home.hospitalListView.getVisibility());

		home.gridView.getAdapter().getView(1, null, home.gridView).performClick();
		assertEquals(SelectDeptByAreaHosActivity.class.getName(), started(nextStarted(home)));
		home.gridView.getAdapter().getView(3, null, home.gridView).performClick();
		assertEquals("http://127.0.0.1/wiki.html", nextStarted(home).getStringExtra("url"));
		home.gridView.getAdapter().getView(4, null, home.gridView).performClick();
		assertEquals("暂无数据", dialogMessage());
		// Cell 4 is a service that is not open, and clicking it starts nothing but a dialog.
		home.gridView.getAdapter().getView(7, null, home.gridView).performClick();
		Intent free = nextStarted(home);
		assertEquals(FreeDiagnosisActivity.class.getName(), started(free));
		assertEquals("http://127.0.0.1/free.html", free.getStringExtra("link_url"));
		assertEquals("免费诊疗", free.getStringExtra("link_title"));
		// Cell 2 needs a logged-in patient. Confirming the prompt opens login with the service's
		// title as an extra, and stores the value checked under the "0000" key.
		home.gridView.getAdapter().getView(2, null, home.gridView).performClick();
		assertEquals("请登录！", dialogMessage());
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		Intent login = nextStarted(home);
		assertEquals(LoginActivity.class.getName(), started(login));
		assertEquals("检查检验", login.getStringExtra("title"));
		assertEquals("1005", AppPreferences.getString("0000", null));
	}

	@Test
	public void aRefusedPageOfHospitalsIsAskedForAgainWhenTheLastRowShowsAgain() throws Exception {
		// This test builds the activity itself instead of calling areaHome, because setup must run
		// while the test holds the server lock.
		AppPreferences.putString("divisionCode", "330100");
		controller = Robolectric.buildActivity(JyzdAreaHomeActivity.class);
		JyzdAreaHomeActivity home = controller.get();
		home.pageSize = 1;
		// while the test holds the server, it answers nothing: the first page waits there until the
		// session has ended, so that the server refuses the second
		synchronized (server) {
			controller.setup();
		}
		// Polls without holding the lock, so the server can take the startup request. Once 300106
		// is logged, the first hospital page is under way.
		while (server.last("300106") == null) {
			Thread.sleep(10);
		}
		// The token is spoiled while the server is held and the home is still requesting. The page
		// answered after that is refused, so the list stops at one hospital, with page 2 the last
		// one asked for.
		synchronized (server) {
			waitFor(() -> home.isRequesting);
			AppPreferences.putString("token", "expired");
		}
		waitFor(() -> home.hospitalList.size() == 1 && !home.isRequesting);
		assertEquals(2, server.last("300105").num("page", 0));
		// With a good token back, rendering row 0, the last row of the one-item list, makes the
		// home ask for the refused page again. It then keeps paging until all three hospitals are
		// in.
		AppPreferences.putString("token", null);
		ListView list = home.hospitalListView;
		list.getAdapter().getView(0, null, list);
		waitFor(() -> home.isFinished && !home.isRequesting);
		assertEquals(3, home.hospitalList.size());
	}

	@Test
	public void aRecycledServiceCellShowsItsOwnServicesIconAndLock() throws Exception {
		JyzdAreaHomeActivity home = areaHome();
		GridView grid = home.gridView;
		// Cell 4 shows the lock. Passing its view back as the convertView for cell 0 must hide the
		// lock again, since cell 0's service is open.
		View locked = grid.getAdapter().getView(4, null, grid);
		assertEquals(View.VISIBLE, locked.findViewById(R.id.unOpenImg).getVisibility());
		View open = grid.getAdapter().getView(0, locked, grid);
		assertEquals(View.GONE, open.findViewById(R.id.unOpenImg).getVisibility());
		// 免费诊疗's icon comes from the server, in place of the bundled one
		ImageView icon = (ImageView) grid.getAdapter().getView(7, open, grid).findViewById(R.id.homepage_item_img);
		assertNull(icon.getBackground());
		waitFor(() -> icon.getDrawable() != null);
		// Rebinding the same view to cell 0 must drop the downloaded drawable, not keep cell 7's
		// icon.
		grid.getAdapter().getView(0, open, grid);
		assertNull(icon.getDrawable());
	}

	@Test
	public void fromTheStartsAreaHomeALoggedInPatientReachesTheVisitCenter() throws Exception {
		JyzdAreaHomeActivity home = areaHome();
		// The patient logs in only after the home was built, so cell 5 must check the login state
		// when it is clicked, not when the home was created.
		login("P1001");
		home.gridView.getAdapter().getView(5, null, home.gridView).performClick();
		VisitCenterActivity visits = start(VisitCenterActivity.class, nextStarted(home));
		ListView visitList = (ListView) visits.findViewById(R.id.lv_visits);
		waitFor(() -> visitList.getAdapter().getCount() == 2);
	}

	@Test
	public void aHospitalOpensItsPageAndAClosedOneSaysSo() throws Exception {
		// A page size of 2000 brings all three hospitals in one request, so rows 0 to 2 all exist.
		JyzdAreaHomeActivity home = areaHome(2000);
		ListView list = home.hospitalListView;
		list.getAdapter().getView(0, null, list).findViewById(R.id.hos_item_lay).performClick();
		Intent page = nextStarted(home);
		assertEquals(JyzdHosWebActivity.class.getName(), started(page));
		assertEquals("http://127.0.0.1/hos/101.html", page.getStringExtra("link_url"));

		// Hospital row 2 is closed. Clicking it shows a dialog and starts no activity, and the
		// dialog's positive button just dismisses it.
		list.getAdapter().getView(2, null, list).findViewById(R.id.hos_item_lay).performClick();
		assertEquals("当前医院无信息，请选择其他医院！", dialogMessage());
		assertNull(nextStarted(home));
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(latestAlert().isShowing());

		// the closed hospital's row, recycled for an open one, is no longer greyed
		View row = list.getAdapter().getView(0, list.getAdapter().getView(2, null, list), list);
		assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.hos_name)).getCurrentTextColor());
		assertEquals(View.GONE, row.findViewById(R.id.hos_img_unclick).getVisibility());
	}

	@Test
	public void pickAnArea() throws Exception {
		// With showAreaFlag "0", the header reads 全国 even though a division code is stored.
		AppPreferences.putString("showAreaFlag", "0");
		JyzdAreaHomeActivity home = areaHome(2000);
		assertEquals("全国", text(home, R.id.current_area_name));
		home.findViewById(R.id.area_select_img).performClick();
		SelectAreaActivity select = start(SelectAreaActivity.class, nextStarted(home));
		ListView areas = (ListView) select.findViewById(R.id.lv_area);
		waitFor(() -> areas.getAdapter().getCount() == 2);
		// Picking row 1 stores that area's name and division code. It then reopens the home with
		// FLAG_ACTIVITY_CLEAR_TOP and finishes the picker.
		areas.performItemClick(null, 1, 1);
		assertEquals("宁波市", AppPreferences.getString("currentArea", null));
		assertEquals("330200", AppPreferences.getString("divisionCode", null));
		Intent again = nextStarted(select);
		assertEquals(JyzdAreaHomeActivity.class.getName(), started(again));
		assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(select.isFinishing());
		// The existing home shows the new area only after a pause and resume, so it reads
		// currentArea again when it resumes.
		controller.pause().resume();
		assertEquals("宁波市", text(home, R.id.current_area_name));
	}

	@Test
	public void theTabsOpenMessagesHealthAndMyServicesAndLeadBackHome() throws Exception {
		JyzdAreaHomeActivity home = areaHome(2000);
		// The area home is a tab root, so its title bar has no back arrow.
		assertNull(home.findViewById(R.id.iv_backtitle));
		home.findViewById(R.id.linear1).performClick();
		Intent messages = nextStarted(home);
		assertEquals("area", messages.getStringExtra("whereFrom"));
		home.findViewById(R.id.linear2).performClick();
		// The second tab's screen is started only after the main looper has run for a while. The
		// looper is idled 200 ms before nextStarted can find it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("area", nextStarted(home).getStringExtra("turnFrom"));
		MyMessageActivity message = start(MyMessageActivity.class, messages);
		// The messages screen was opened with whereFrom "area", so its back arrow must start the
		// area home again.
		message.findViewById(R.id.iv_backtitle).performClick();
		assertEquals(JyzdAreaHomeActivity.class.getName(), started(nextStarted(message)));

		// AreaHomepageActivity carries the same tabs. Its homeAdapter stays null until its data
		// arrives, hence the wait before counting.
		AreaHomepageActivity paged = start(AreaHomepageActivity.class);
		waitFor(() -> paged.homeAdapter != null);
		assertEquals(1, paged.homeAdapter.getCount());
		assertNull(paged.findViewById(R.id.iv_backtitle));
		paged.findViewById(R.id.linear3).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("area", nextStarted(paged).getStringExtra("turnFrom"));
	}

	@Test
	public void aMessageWithoutATimeIsListedAfterTheOthers() throws Exception {
		login("P1002");
		MyMessageActivity message = start(MyMessageActivity.class);
		ListView list = (ListView) message.findViewById(R.id.lv_message);
		// Patient P1002 has two messages, and one of them has no time.
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The message with a time comes first, and the one without it comes last.
		assertEquals("退款已到账", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.feedback_info)).getText().toString());
		assertEquals("发票将随药品寄出", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.feedback_info)).getText().toString());
	}

	@Test
	public void theBannersTurnOnlyWhileTheHomesAreShown() throws Exception {
		JyzdAreaHomeActivity home = areaHome();
		AreaHomepageActivity paged = start(AreaHomepageActivity.class);
		// each turns a second after it shows, then every 3 seconds
		waitFor(() -> home.bannerPager.getCurrentItem() == 1 && paged.bannerPager.getCurrentItem() == 1);
		// Pausing must stop both banners. After 3.5 s, longer than one 3-second turn, and with the
		// looper drained, both are still on item 1.
		controllers.get(home).pause();
		controllers.get(paged).pause();
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, home.bannerPager.getCurrentItem());
		assertEquals(1, paged.bannerPager.getCurrentItem());
		// Resuming restarts both banners from index 0.
		controllers.get(home).resume();
		controllers.get(paged).resume();
		waitFor(() -> home.bannerIndex == 0 && paged.bannerIndex == 0);
	}

	@Test
	public void aDeclinedConsentUpdateLeadsToLogin() throws Exception {
		// Logging in before the home is built makes it check the consent version on start. The
		// update screen is then opened for a result.
		login("P1001");
		JyzdAreaHomeActivity home = areaHome();
		waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
		Intent update = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals("2", update.getStringExtra("consentVersion"));
		RegisterNoticeUpdateActivity notice = start(RegisterNoticeUpdateActivity.class, update);
		ViewGroup row = (ViewGroup) notice.findViewById(R.id.tv_notice_sign_location).getParent();
		assertEquals("签署位置：", ((TextView) row.getChildAt(0)).getText().toString());
		assertEquals("注册页", text(notice, R.id.tv_notice_sign_location));
		notice.findViewById(R.id.btn_notice_decline).performClick();
		// The notice's decline result is handed back to the home through receiveResult. The home
		// answers by opening login with the patient's id card, and it stores the value checked
		// under "0000".
		shadowOf(home).receiveResult(update, shadowOf(notice).getResultCode(), shadowOf(notice).getResultIntent());
		Intent login = nextStarted(home);
		assertEquals(LoginActivity.class.getName(), started(login));
		assertEquals("330102198001011234", login.getStringExtra("accountNumber"));
		assertEquals("1012", AppPreferences.getString("0000", null));
	}

	@Test
	public void leaveTheAppAfterConfirming() throws Exception {
		login("P1001");
		JyzdAreaHomeActivity home = areaHome(2000);
		// The first back press only asks. The negative button closes the dialog and the home keeps
		// running.
		pressBack(home);
		assertEquals("你确定要退出应用吗?", dialogMessage());
		click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());

		pressBack(home);
		// the logout ends with System.exit(0), which the test JVM refuses here; all before it runs
		SecurityManager refuseExit = new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// Every other permission check is allowed, so installing this manager only refuses the
			// exit.
			@Override
			public void checkPermission(Permission permission) {
			}
		};
		System.setSecurityManager(refuseExit);
		try {
			click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
			// Reaching this line would mean the logout never called System.exit.
			fail("the app stays");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally, so the refusing manager does not outlive this test even when an
			// assertion fails.
			System.setSecurityManager(null);
		}
		// The exit is the last step of the logout. The cleared token and the finishing home show
		// that everything before it ran.
		assertNull(AppPreferences.getString("token", null));
		assertTrue(home.isFinishing());
	}

	@Test
	public void searchADepartmentOfTheAreaAndAnExpert() throws Exception {
		AppPreferences.putString("divisionCode", "330100");
		// Seeds the search history with one earlier query, which the search screen lists on start.
		AppPreferences.putString("search_dept_txt", "骨科");
		SelectDeptByAreaHosActivity select = start(SelectDeptByAreaHosActivity.class);
		select.findViewById(R.id.tv_search_dept).performClick();
		Intent search = shadowOf(select).getNextStartedActivityForResult().intent;
		SearchDeptByAreaHosActivity dept = start(SearchDeptByAreaHosActivity.class, search);
		assertEquals("[骨科]", dept.historyList.toString());
		dept.searchEdit.setText("内科");
		// onEditorAction(0) runs the search the way the keyboard's action key would. Three
		// departments of the area match 内科.
		dept.searchEdit.onEditorAction(0);
		ListView results = (ListView) dept.findViewById(R.id.lv_result);
		waitFor(() -> results.getAdapter().getCount() == 3);
		assertEquals(View.VISIBLE, results.getVisibility());
		// Picking result 1 stores that department and its id. It also appends the typed query to
		// the stored history, oldest first: "骨科,内科".
		results.performItemClick(null, 1, 1);
		assertEquals("呼吸内科", AppPreferences.getString("departName", null));
		assertEquals("D102", AppPreferences.getString("deptid", null));
		assertEquals("骨科,内科", AppPreferences.getString("search_dept_txt", null));
		// The search was started for a result. Passing its result code back makes the selection
		// screen show the picked department.
		shadowOf(select).receiveResult(search, shadowOf(dept).getResultCode(), null);
		assertEquals("呼吸内科", text(select, R.id.tv_dept));

		SearchDeptByAreaHosActivity again = start(SearchDeptByAreaHosActivity.class);
		ListView history = (ListView) again.findViewById(R.id.lv_history);
		// The history is shown newest first. Position 2 comes after both entries, and clicking it
		// clears the stored history and the list together.
		assertEquals("[内科, 骨科]", again.historyList.toString());
		history.performItemClick(history.getAdapter().getView(2, null, history), 2, 2);
		assertNull(AppPreferences.getString("search_dept_txt", null));
		assertTrue(again.historyList.isEmpty());

		select.findViewById(R.id.tv_search_expert).performClick();
		SearchExpertActivity expert = start(SearchExpertActivity.class, nextStarted(select));
		TextView name = (TextView) expert.findViewById(R.id.et_search);
		name.setText("王");
		name.onEditorAction(0);
		ListView doctors = (ListView) expert.findViewById(R.id.lv_expert);
		waitFor(() -> doctors.getAdapter().getCount() == 2);
		// Picking the first doctor stores the doctor's and the hospital's ids and names, then
		// opens the doctor's page.
		doctors.performItemClick(null, 0, 0);
		assertEquals(SpecialDoctorInfoActivity.class.getName(), started(nextStarted(expert)));
		assertEquals("DOC1001", AppPreferences.getString("docId", null));
		assertEquals("市一医院", AppPreferences.getString("hosAliasName", null));
	}
}
