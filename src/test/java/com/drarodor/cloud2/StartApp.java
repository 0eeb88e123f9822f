/*
 * Starts MainActivity from a launcher intent, then follows each activity the current screen
 * starts. nextOpened polls the main looper until a started intent appears or about three seconds
 * pass, and that intent's component class becomes the new current screen. When a screen starts
 * nothing, the last one is drawn from its decor view onto an ARGB_8888 bitmap and written as a
 * full-quality PNG.
 */
package com.drarodor.cloud2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.drarodor.cloud2.activity.medicalwisdom.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: runs the app from its launcher Intent against the replacement server, lets
 * the splash and the start chain run, follows each screen it opens, then prints the screen it
 * reached and draws it to target/start.png. Run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * and add -Dstubserver.areaType=1 to start a single hospital's deployment, which reaches its home.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

	@Test
	public void start() throws Exception {
		Activity screen = start(MainActivity.class, new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
		// Three seconds of main-looper time let delayed posts, such as a splash timer, fire before
		// the first look for a started activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// follow each screen that the one before opens, until one opens none for a while
		for (Intent next = nextOpened(screen); next != null; next = nextOpened(screen)) {
			// setup() takes the new activity through create, start, resume and visible, so it can
			// start its own next screen.
			screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
		}
		// One more second lets the last screen's pending loads finish before it is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The app reached " + screen.getClass().getSimpleName()
				+ " (" + screen.getTitle() + "); its picture is target/start.png");
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		// Only explicit intents work here: with no component, getComponent() returns null and this
		// line throws.
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	private static Intent nextOpened(Activity screen) throws InterruptedException {
		// 300 rounds of a 10 ms sleep give about three seconds. peek leaves the intent queued and
		// the get below consumes it, so no start is followed twice; null ends the loop in start.
		for (int wait = 0; wait < 300 && shadowOf(screen).peekNextStartedActivity() == null; wait++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return shadowOf(screen).getNextStartedActivity();
	}
}
