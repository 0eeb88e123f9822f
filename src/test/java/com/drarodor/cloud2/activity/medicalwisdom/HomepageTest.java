/*
 * Drives the hospital home grid against the test server that ServerTest supplies, checking its
 * service cells, banners, unread badge, bottom tabs and back key. Each test reaches the grid
 * through hospitalHome or grid(), often after login. It then clicks views and reads the intent the
 * screen queued with nextStarted, and starts that intent's screen with start when the target's own
 * contents matter. Server-driven content arrives asynchronously, so each assertion on it follows a
 * waitFor on the state it depends on. AppPreferences carries login state and hospital settings
 * from screen to screen.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.ServerTest;
import com.drarodor.cloud2.activity.multiregion.HealthManagerActivity;
import com.drarodor.cloud2.activity.multiregion.JyzdAreaHomeActivity;
import com.drarodor.cloud2.activity.multiregion.MyMessageActivity;
import com.drarodor.cloud2.activity.personalcenter.AccountSettingsActivity;
import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.activity.personalcenter.MyServiceActivity;
import com.drarodor.cloud2.adapter.BannerPagerAdapter;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.junit.Test;

import java.time.Duration;

public class HomepageTest extends ServerTest {

	/** The hospital home of hospital 101, reached from the start, its grid and banners shown. */
	private HomepageActivityGrid grid() throws Exception {
		HomepageActivityGrid grid = hospitalHome();
		// Tests read bannerAdapter directly, and hospitalHome returns before the banners have
		// loaded, so this waits until the grid has assigned an adapter.
		waitFor(() -> grid.bannerAdapter != null);
		return grid;
	}

	/**
	 * Maps a queued intent back to the class it names so screens can be compared by Class; an
	 * intent without a component throws NullPointerException, and a name not on the classpath
	 * throws ClassNotFoundException.
	 */
	private static Class<?> started(Intent intent) throws Exception {
		return Class.forName(intent.getComponent().getClassName());
	}

	@Test
	public void theHomeShowsTheHospitalsServicesAndBanners() throws Exception {
		HomepageActivityGrid grid = grid();
		assertEquals("手机挂号", text(grid, R.id.homepage_item_text1));
		assertEquals("健康资讯", text(grid, R.id.homepage_item_text5));
		// Cell 8 carries its unopened marker; a later test shows that clicking it does nothing.
		assertEquals(View.VISIBLE, grid.findViewById(R.id.unOpenImg8).getVisibility());
		assertEquals(grid.getString(R.string.gdfw_text), text(grid, R.id.homepage_item_text9));
		// Loading the home also writes the hospital's alias name into preferences.
		assertEquals("市一医院", AppPreferences.getString("hosAliasName", null));
		assertEquals(2, grid.bannerAdapter.getCount());
		// The dots layout holds four children while the adapter reports two banners; both numbers
		// are pinned so a change to either is caught.
		assertEquals(4, ((ViewGroup) grid.findViewById(R.id.dots_layout)).getChildCount());

		// coming back loads the banners again, without doubling them
		BannerPagerAdapter first = grid.bannerAdapter;
		// The count is 2 both before and after, so the wait compares adapter identity; waiting on
		// the count would pass at once and prove nothing about the reload.
		comeBackTo(grid);
		waitFor(() -> grid.bannerAdapter != first);
		assertEquals(2, grid.bannerAdapter.getCount());
	}

	@Test
	public void aServiceCellOpensItsScreen() throws Exception {
		HomepageActivityGrid grid = grid();
		grid.findViewById(R.id.lay_5).performClick();
		Intent web = nextStarted(grid);
		// A web cell hands CommenActivity a url and a title instead of opening a native screen.
		assertEquals(CommenActivity.class, started(web));
		assertEquals("http://127.0.0.1/news.html", web.getStringExtra("url"));
		assertEquals("健康资讯", web.getStringExtra("title"));

		grid.findViewById(R.id.lay_2).performClick();
		Intent info = nextStarted(grid);
		assertEquals(HospitalInformationActivity.class, started(info));
		// The category reaches hospital information as the string extra type, and the started
		// screen turns 20 into the title 院内信息.
		assertEquals("20", info.getStringExtra("type"));
		assertEquals("院内信息", text(start(HospitalInformationActivity.class, info), R.id.tv_titlebar));

		// View.performClick returns false only when no click listener runs, so the unopened cell
		// has none at all.
		assertFalse(grid.findViewById(R.id.lay_8).performClick());
		grid.findViewById(R.id.lay_9).performClick();
		assertEquals(MoreServiceActivity.class, started(nextStarted(grid)));


		// the department doctors, between the experts, the schedules and home
		grid.findViewById(R.id.lay_4).performClick();
		// Starting the queued intent gives a live department screen whose own buttons can then be
		// clicked.
		DoctorDepartmentActivity department = start(DoctorDepartmentActivity.class, nextStarted(grid));
		department.findViewById(R.id.doctorintroduce).performClick();
		assertEquals(DoctorIntroduceActivity.class, started(nextStarted(department)));
		department.findViewById(R.id.doctorScheduling).performClick();
		assertEquals(SpecialArrangementActivity.class, started(nextStarted(department)));
		department.findViewById(R.id.iv_backtitle).performClick();
		// Back from the department does more than finish: it starts the grid anew and finishes
		// itself.
		assertEquals(HomepageActivityGrid.class, started(nextStarted(department)));
		assertTrue(department.isFinishing());
	}

	/** Logs the seed patient P1001 in on the login screen that the intent opens. */
	private static LoginActivity logIn(Intent intent) {
		// Returns the finished login screen because the screen the prompted entry was for is
		// queued on the login screen, not on the grid.
		LoginActivity login = start(LoginActivity.class, intent);
		((EditText) login.findViewById(R.id.et_login_account)).setText("330102198001011234");
		((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		// The login reply is asynchronous; the screen finishing is the sign that it succeeded.
		waitFor(login::isFinishing);
		return login;
	}

	@Test
	public void aLoginFromAPromptGoesOnToTheEntrysScreen() throws Exception {
		HomepageActivityGrid grid = grid();
		grid.findViewById(R.id.layout_wdbg).performClick();
		// Logged out, the report cell only raises a prompt, and nothing is started until its
		// positive button is pressed.
		assertNull(nextStarted(grid));
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		// The grid's queued intent opens login, and after logging in it is the login screen that
		// starts the report screen, with its title passed along.
		Intent report = nextStarted(logIn(nextStarted(grid)));
		assertEquals(AreamReportActivity.class, started(report));
		assertEquals("我的报告", report.getStringExtra("title"));

		// Logging out through account settings means the next protected cell prompts again.
		start(AccountSettingsActivity.class).findViewById(R.id.btn_logout).performClick();
		grid.findViewById(R.id.lay_3).performClick();
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		// The 门诊报告 cell follows the same prompt, login, then-open path to its own screen.
		assertEquals(ClinicReportActivity.class, started(nextStarted(logIn(nextStarted(grid)))));
	}

	@Test
	public void moreServicesListsAllTheHospitalsServices() throws Exception {
		// Uses hospitalHome rather than grid(), so this test does not depend on the banners having
		// loaded.
		HomepageActivityGrid grid = hospitalHome();
		grid.findViewById(R.id.lay_9).performClick();
		MoreServiceActivity more = start(MoreServiceActivity.class, nextStarted(grid));
		GridView cells = (GridView) more.findViewById(R.id.gv_more_service);
		// Once the server's list arrives the grid holds 11 services, and the positions below index
		// that list.
		waitFor(() -> cells.getAdapter().getCount() == 11);
		cells.getAdapter().getView(4, null, cells).performClick();
		Intent web = nextStarted(more);
		assertEquals("http://127.0.0.1/news.html", web.getStringExtra("url"));
		// The same news service opened from here also carries backFlag moreService, which the home
		// cell's intent does not.
		assertEquals("moreService", web.getStringExtra("backFlag"));
		cells.getAdapter().getView(7, null, cells).performClick();
		assertTrue(latestAlert().isShowing());
		// Position 7 is an unopened service: it shows an alert and queues no screen.
		assertNull(nextStarted(more));

		// a recycled cell shows its own service's marker and icon: 健康讲堂's comes from the server
		View open = cells.getAdapter().getView(0, cells.getAdapter().getView(7, null, cells), cells);
		assertEquals(View.GONE, open.findViewById(R.id.unOpenImg).getVisibility());
		ImageView icon = (ImageView) cells.getAdapter().getView(10, open, cells).findViewById(R.id.homepage_item_img);
		assertNull(icon.getBackground());
		// Position 10's icon has no background and gets its drawable from a download, so the test
		// waits for it to appear.
		waitFor(() -> icon.getDrawable() != null);
		cells.getAdapter().getView(0, open, cells);
		// Reusing that view for position 0 must clear the downloaded drawable, or the previous
		// service's icon would stay on it.
		assertNull(icon.getDrawable());

		// 诊间结算 settles the bills of the hospital whose services these are
		login("P1001");
		// Login happens after the grid is up; the click on position 6 still sees the logged-in
		// state and stores 101 as the hospital to settle.
		cells.getAdapter().getView(6, null, cells).performClick();
		assertEquals(ExamSettlementListActivity.class, started(nextStarted(more)));
		assertEquals("101", AppPreferences.getString("settlementHosId", null));
	}

	@Test
	public void theBadgeCountsUnreadMessagesAndRemindersAndTheRemindersOpenTheirNotes() throws Exception {
		login("P1001");
		HomepageActivityGrid grid = grid();
		waitFor(() -> grid.findViewById(R.id.all_count).getVisibility() == View.VISIBLE);
		// The badge count comes from the server for the logged-in patient, whose id the 300107
		// request carries.
		assertEquals("3", text(grid, R.id.all_count));
		assertEquals("P1001", server.last("300107").str("psnId"));

		grid.findViewById(R.id.lay_6).performClick();
		// The reminder cell starts its screen only after a server reply, so the test waits for an
		// intent to be queued before reading it.
		waitFor(() -> shadowOf(grid).peekNextStartedActivity() != null);
		Intent notes = nextStarted(grid);
		assertEquals(MedicinalRemindNotesActivity.class, started(notes));
		assertEquals("<p>请按医嘱按时服药。</p>", notes.getStringExtra("medicinalRemindNotesContent"));

		AppPreferences.putString("isLogin", null);
		// With isLogin cleared, returning to the grid must hide the badge; the test first waits
		// until no alert is showing.
		comeBackTo(grid);
		waitFor(() -> !latestAlert().isShowing());
		assertEquals(View.GONE, grid.findViewById(R.id.all_count).getVisibility());
	}

	@Test
	public void theTabsOpenMessagesHealthAndMyServicesAndLeadBackHome() throws Exception {
		login("P1001");
		HomepageActivityGrid grid = grid();
		grid.findViewById(R.id.linear1).performClick();
		assertNull(nextStarted(grid));
		// Tabs start their screen only after a delay: nothing is queued right after the click, and
		// 200 ms of main looper time lets the start run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent messages = nextStarted(grid);
		// whereFrom single is the marker the grid's messages tab sets.
		assertEquals("single", messages.getStringExtra("whereFrom"));
		grid.findViewById(R.id.linear2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(HealthManagerActivity.class, started(nextStarted(grid)));
		grid.findViewById(R.id.linear3).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent services = nextStarted(grid);
		assertEquals(MyServiceActivity.class, started(services));
		assertEquals("single", services.getStringExtra("turnFrom"));

		MyMessageActivity message = start(MyMessageActivity.class, messages);
		ListView list = (ListView) message.findViewById(R.id.lv_message);
		// P1001 has three messages on the test server.
		waitFor(() -> list.getAdapter().getCount() == 3);
		View newest = list.getAdapter().getView(0, null, list);
		newest.findViewById(R.id.feedback_detail).performClick();
		Intent detail = nextStarted(message);
		assertEquals(FeedBackRemindDetailActivity.class, started(detail));
		CharSequence time = ((TextView) newest.findViewById(R.id.feedback_time)).getText();
		// The feedback time is read from the row, so the assertion follows whatever format the row
		// shows instead of fixing one.
		assertEquals("反馈内容：查不到报告\n反馈时间：" + time + "\n回复内容：报告查询已恢复\n回复时间：2016-05-12 04:53",
				text(start(FeedBackRemindDetailActivity.class, detail), R.id.tv_content));
		message.findViewById(R.id.linear2).performClick();
		assertEquals(HealthManagerActivity.class, started(nextStarted(message)));
		message.findViewById(R.id.linear3).performClick();
		assertEquals(MyServiceActivity.class, started(nextStarted(message)));
		message.findViewById(R.id.linear0).performClick();
		assertEquals(HomepageActivityGrid.class, started(nextStarted(message)));
		// linear0 on the message screen leads to the home grid and closes the message screen.
		assertTrue(message.isFinishing());
	}

	@Test
	public void backLeadsToTheAreaHomeAndAnUnreachableServerIsTold() throws Exception {
		HomepageActivityGrid grid = grid();
		grid.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// Keys other than back are ignored and leave the grid open.
		assertFalse(grid.isFinishing());
		grid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back does not just close the grid: it opens the area home and finishes the grid.
		assertEquals(JyzdAreaHomeActivity.class, started(nextStarted(grid)));
		assertTrue(grid.isFinishing());

		login("P1001");
		// Pointing the server url at a local port where nothing is expected to answer makes the
		// grid's requests fail, so it shows the network message.
		AppPreferences.putString("serverUrl", "http://127.0.0.1:1/");
		HomepageActivityGrid offline = start(HomepageActivityGrid.class);
		waitFor(() -> "网络不稳定，请稍后重试！".equals(dialogMessage()));
	}
}
