/*
 * Builds the menu once per test and presses its buttons or keys. The outcome is read from what
 * Robolectric records: the last dialog shown, the next started intent, the latest toast and the
 * state of the menu's sound player. Play, Scores and the level buttons are expected to start
 * menu.sound. Share branches on network state, which the tests set through the ConnectivityManager
 * shadow before clicking.
 */
package cartoons.Memorygame.kidsmemo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The menu's jobs: choose a level, scores, share and quit. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	private StartScreen menu;

	@Before
	public void setUp() {
		// A 100 ms duration and no prepare delay let menu.sound prepare and start, so isPlaying
		// can turn true.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		menu = Robolectric.buildActivity(StartScreen.class).setup().get();
	}

	@Test
	public void playOpensEachLevelFromTheChooseLevelDialog() {
		int[] buttons = { R.id.btn_easy, R.id.btn_medium, R.id.btn_hard };
		Class<?>[] levels = { Easy.class, LevelMedium.class, LevelHard.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(R.id.btn_play).performClick();
			assertTrue(menu.sound.isPlaying());
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("Choose Level", shadowOf(dialog).getTitle());

			// The sound is paused first, so isPlaying being true after the level button proves
			// that button started it again.
			menu.sound.pause();
			dialog.findViewById(buttons[i]).performClick();
			assertTrue(menu.sound.isPlaying());
			// The level button must close the dialog as well as start the level.
			assertFalse(dialog.isShowing());
			assertEquals(levels[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void scoresOpensScores() {
		menu.findViewById(R.id.btn_score).performClick();
		assertTrue(menu.sound.isPlaying());
		assertEquals(Scores.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareWithConnectionOffersPlainTextChooser() {
		// A connected Wi-Fi NetworkInfo makes ConnectionDetector report a connection, so the share
		// path is taken.
		setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		menu.findViewById(R.id.btn_share).performClick();

		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the SEND intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Cartoon Memory Game", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void shareWithoutConnectionShowsToastAndSendsNothing() {
		// With no active network, getActiveNetworkInfo returns null, which ConnectionDetector
		// reads as offline.
		setActiveNetwork(null);
		menu.findViewById(R.id.btn_share).performClick();

		assertEquals("Connection failed. Enable internet and try again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void backAsksQuitWhereNoStaysAndYesFinishes() {
		// A key other than Back must not raise the quit dialog.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		pressBack();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit", shadowOf(quit).getTitle());
		assertFalse(menu.isFinishing());
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(quit.isShowing());
		assertFalse(menu.isFinishing());

		pressBack();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}

	private void pressBack() {
		// Sends down and then up, the full pair a real press makes, so the test holds whichever of
		// the two the menu reacts to.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void setActiveNetwork(NetworkInfo info) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Sets what getActiveNetworkInfo returns for the application's ConnectivityManager.
		shadowOf(connectivity).setActiveNetworkInfo(info);
	}
}
