/*
 * Base for screen tests that drive the real activities under Robolectric against a StubServer.
 * Before each test it resets the shared server and points the app's serverUrl preference at it, so
 * every request the app makes reaches the stub. Activities are built through start, which records
 * each controller so comeBackTo can later cycle that screen's lifecycle. Replies arrive on other
 * threads, so tests use waitFor, which idles the main looper until a condition holds. hospitalHome
 * and areaHome use it to walk the launch chain and return a home that is ready for assertions.
 */
package com.drarodor.cloud2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.drarodor.cloud2.activity.medicalwisdom.HomepageActivityGrid;
import com.drarodor.cloud2.activity.medicalwisdom.MainActivity;
import com.drarodor.cloud2.activity.multiregion.JyzdAreaHomeActivity;
import com.drarodor.cloud2.activity.personalcenter.LoadingActivity;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app's screens against the replacement server, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	/**
	 * Static, so one server serves every test in the JVM; only its state is reset between tests.
	 */
	protected static StubServer server;
	/**
	 * Maps each started activity to its controller. comeBackTo needs an entry here, so it works
	 * only for activities started through start.
	 */
	protected static final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

	@Before
	public void pointAppAtServer() throws Exception {
		// Created on first use only, so later tests reuse the running server.
		if (server == null) {
			server = new StubServer().start(0);
		}
		server.reset();
		controllers.clear();
		// Written through the same preference that AppConfig.getServerUrl reads, so the app
		// reaches the stub without a rebuild.
		AppPreferences.putString(AppConfig.serverUrlKey, server.url());
	}

	/** Logs the user in as LoginActivity does: a session and the patient's own fields. */
	protected JSONObject login(String psnId) throws Exception {
		// The user must exist in the stub's users table. Its fields are copied so that screens
		// reading them from preferences see that patient, and the token comes from the stub so the
		// stub accepts requests that carry it.
		JSONObject user = server.find("users", "psnId", psnId);
		AppPreferences.putString("token", server.issueToken(psnId));
		AppPreferences.putString("psnId", psnId);
		AppPreferences.putString("idcard", user.getString("idcard"));
		AppPreferences.putString("name", user.getString("name"));
		AppPreferences.putString("phoneNumber", user.getString("phoneNumber"));
		AppPreferences.putString("isLogin", "1");
		return user;
	}

	/**
	 * Starts the app from its launcher as a single hospital's area deploys it (the platform's area
	 * served as type 1): the splash, the chain and the loading page lead to the area's first
	 * hospital's home, which is returned once its services show.
	 */
	protected static HomepageActivityGrid hospitalHome() throws Exception {
		// Set before launch, so the chain's requests already get the type-1 answer.
		server.servePlatformAreaAs("1");
		HomepageActivityGrid grid = start(HomepageActivityGrid.class, launch());
		// An empty txt1 means the home's reply hasn't been applied yet.
		waitFor(() -> text(grid, R.id.txt1).length() > 0);
		return grid;
	}

	/** Starts the app from its launcher into the platform's area home (杭州市, of type 2), returned once its services show. */
	protected static JyzdAreaHomeActivity areaHome() throws Exception {
		JyzdAreaHomeActivity home = start(JyzdAreaHomeActivity.class, launch());
		GridView services = (GridView) home.findViewById(R.id.gv_jyzd_area_grid);
		// The grid has no adapter until its reply is handled, so both a null adapter and an empty
		// one are waited out.
		waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() > 0);
		return home;
	}

	/** The splash, the start's chain and the loading page: the home that they open. */
	private static Intent launch() {
		// Built from a launcher intent, as when the app starts for real.
		MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
		// Runs the main-thread tasks due within three seconds of looper time without waiting in
		// real time, so the splash's delayed steps run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Waiting for finish ensures the intent MainActivity started has been recorded before
		// nextStarted reads it.
		waitFor(main::isFinishing);
		// Robolectric records started intents without running them, so each step of the chain is
		// started here by hand.
		LoadingActivity loading = start(LoadingActivity.class, nextStarted(main));
		// The home's intent is only recorded as well; the callers start it with their own home
		// class.
		Intent home = nextStarted(loading);
		// the chain's own starts leave the list of results asked for, which the home's tests read
		while (shadowOf(loading).getNextStartedActivityForResult() != null) {
		}
		return home;
	}

	protected static <T extends Activity> T start(Class<T> type) {
		// An explicit intent for the class, for screens that need no extras.
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// Recorded under its activity before setup runs create, start and resume; the created
		// activity is then returned.
		controllers.put(controller.get(), controller);
		return controller.setup().get();
	}

	/** Brings a screen back to the front, as when the screen above it closes. */
	protected static void comeBackTo(Activity activity) {
		// Pausing then resuming runs the screen's onResume again, as when it returns to the front.
		controllers.get(activity).pause().resume();
	}

	/** Runs the main thread's work until the condition holds, as replies arrive from the server. */
	protected static void waitFor(BooleanSupplier condition) {
		// Ten seconds of real time. Each pass runs pending main-thread tasks, checks the
		// condition, then sleeps 10 ms so server threads can post replies; past the limit the test
		// fails.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// The interrupt flag is restored, and the loop continues until the deadline.
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting");
	}

	protected static void noNetwork() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, NetworkUtils.isNetworkAvailable answers false.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/** The message of the dialog on top, as alertMyDialog and the builders show it. */
	protected static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog that has already closed counts as none, so a dismissed alert doesn't affect the
		// next check.
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		// A dialog without the standard message view gives null.
		return message == null ? null : message.getText().toString();
	}

	/** Clicks a dialog's button; the dialog hands the click on through the main thread. */
	protected static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling after the click runs the work the dialog posted, so the listener has run when
		// click returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static Intent nextStarted(Activity activity) {
		// Each call removes the recorded intent, so the next call returns the intent started after
		// it.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String text(Activity activity, int id) {
		// The id must name a TextView in the activity's current layout.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
