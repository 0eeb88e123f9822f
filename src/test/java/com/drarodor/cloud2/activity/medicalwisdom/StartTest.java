/*
 * Launches MainActivity as the launcher would and follows where it forwards. The tests check the
 * platform authentication request 100102, the preferences that start-up fills, and the first-run
 * LoadingActivity step. startApp advances the main looper three seconds, waits for MainActivity to
 * finish and returns the intent it started, so tests compare target class names.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drarodor.cloud2.ServerTest;
import com.drarodor.cloud2.activity.multiregion.JyzdAreaHomeActivity;
import com.drarodor.cloud2.activity.personalcenter.LoadingActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends ServerTest {

	private static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
	}

	/** Starts the app as the launcher does and lets the splash and the chain run. */
	private static Intent startApp() {
		MainActivity main = start(MainActivity.class, launcherIntent());
		// Advances the main looper by three seconds so that delayed work posted during start-up
		// runs before the finish check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(main::isFinishing);
		return nextStarted(main);
	}

	private static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void aStartReachesTheHospitalHomeThroughLoadingOnTheFirstRunAndDirectlyAfter() throws Exception {
		// Giving the platform division 330200 makes start-up forward to a hospital home instead of
		// the area home. The first run passes through LoadingActivity, with forwardActivity naming
		// the target.
		server.find("platforms", "sysCode", "JYZD0001").put("division", "330200");
		Intent loading = startApp();
		assertEquals(LoadingActivity.class.getName(), target(loading));
		assertEquals("HomepageActivityGrid", loading.getStringExtra("forwardActivity"));
		assertEquals("宁波市第二医院", AppPreferences.getString("hosName", null));
		assertEquals("330200", AppPreferences.getString("divisionCode", null));
		assertEquals("JYZD0001", server.last("100102").str("authCode"));

		LoadingActivity first = start(LoadingActivity.class, loading);
		assertEquals(HomepageActivityGrid.class.getName(), target(nextStarted(first)));
		// LoadingActivity sets isFirstLogin to 1, and later starts then go straight to
		// HomepageActivityGrid.
		assertEquals("1", AppPreferences.getString("isFirstLogin", null));
		assertEquals(HomepageActivityGrid.class.getName(), target(startApp()));
	}

	@Test
	public void aStartForAnAreaOfTypeTwoReachesTheAreaHome() throws Exception {
		assertEquals("JyzdAreaHomeActivity", startApp().getStringExtra("forwardActivity"));
		// With isFirstLogin preset, start-up skips LoadingActivity. No 300105 request is made at
		// this point; screens such as the report form send it later.
		AppPreferences.putString("isFirstLogin", "1");
		assertEquals(JyzdAreaHomeActivity.class.getName(), target(startApp()));
		assertEquals("杭州市", AppPreferences.getString("currentArea", null));
		assertNull(server.last("300105"));
	}

	@Test
	public void theHospitalParametersAreKeptPerHospitalAndARefusedLoginShowsItsMessage() throws Exception {
		startApp();
		// Hospital parameters are stored per hospital id, so HOS_MUST_CARD can hold 1 for 101 and
		// 2 for 102.
		assertEquals("1", AppPreferences.getHospitalString("HOS_MUST_CARD", "101", ""));
		assertEquals("2", AppPreferences.getHospitalString("HOS_MUST_CARD", "102", ""));
		assertEquals("1", AppPreferences.getHospitalString("IF_SHOW_EXAMING", "102", ""));
		// the hospitals of every area that the user may pick, not only the platform's own
		assertEquals("1", AppPreferences.getHospitalString("DAY_PARTING_APPIONTMENT", "201", ""));

		// Changing authPsw on the server makes the 100102 authentication fail. MainActivity then
		// shows its message and starts no screen.
		server.find("platforms", "sysCode", "JYZD0001").put("authPsw", "changed");
		MainActivity main = start(MainActivity.class, launcherIntent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> "平台认证失败".equals(dialogMessage()));
		assertNull(nextStarted(main));
	}

	@Test
	public void aSecondLauncherInstanceClosesItself() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcherIntent());
		// setIsTaskRoot must be set before setup runs onCreate. A non-root instance finishes at
		// once and, as the null 100102 shows, sends no authentication request.
		shadowOf(controller.get()).setIsTaskRoot(false);
		MainActivity second = controller.setup().get();
		assertTrue(second.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(server.last("100102"));
	}
}
