/*
 * Starts the activity that the package's launch intent names, rather than a fixed class, so the
 * test also checks what the manifest marks as the launcher. Time on the main looper is advanced to
 * step through the splash: title hidden, then title shown, then StartScreen started and the splash
 * finished.
 */
package cartoons.Memorygame.kidsmemo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher activity that the manifest names, run on to StartScreen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void launcherShowsTitleAtThreeSecondsAndOpensStartScreenAtSeven() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("cartoons.Memorygame.kidsmemo.free");
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		View title = splash.findViewById(R.id.txt_2);
		assertEquals(View.GONE, title.getVisibility());

		// At 3 s the title must be visible, but nothing may have started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.VISIBLE, title.getVisibility());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Four more seconds, 7 s in all, must start StartScreen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(StartScreen.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backFinishesSplashAndTheMenuDoesNotOpen() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(splash.isFinishing());
		// All 7 s pass after Back, and the test requires that no StartScreen start is recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
