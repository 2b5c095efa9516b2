/*
 * Drives the three level activities through Robolectric by clicking the cards named mc0, mc1 and
 * so on. It then checks the score text, the counters kept in default shared preferences, the
 * sounds that were started and the activity launched next. Each test builds a fresh level with the
 * DEBUG flags from setUp, so the matching slots are known in advance. clickPair advances
 * main-looper time itself, because a move's result only shows after that time passes. ScoresTest
 * also reuses winBoard to record a win.
 */
package cartoons.Memorygame.kidsmemo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Easy, LevelMedium and LevelHard: play to the win, mismatch, leave early, time up, sounds. */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
	/**
	 * Collects every MediaPlayer created during a test through the shadow's create listener, so
	 * played can scan them for a given sound.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		// Gives every media source a 1000 ms duration and no prepare delay, so the players the
		// levels create can prepare and start in the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Unshuffled boards: the pairs stand at slots i and i + half.
		Easy.DEBUG = LevelMedium.DEBUG = LevelHard.DEBUG = true;
	}

	@After
	public void tearDown() {
		// DEBUG is static and outlives the test, so it is cleared here; otherwise it would carry
		// into later tests.
		Easy.DEBUG = LevelMedium.DEBUG = LevelHard.DEBUG = false;
	}

	@Test
	public void easyWinIsRecordedAndOpensScoreBoard() {
		Easy easy = Robolectric.buildActivity(Easy.class).setup().get();
		// Easy has 6 cards, so winBoard clicks the pairs (0,3), (1,4) and (2,5).
		Intent board = winBoard(easy, 6);
		assertEquals("LevelEasy", board.getStringExtra("level"));
		// Three matches show 30 on screen, 10 per match. The value stored as the high score below
		// is 80, so the two are not the same number.
		assertEquals("Score: 30", text(easy, R.id.txt_score));
		assertEquals(1, prefs().getInt("LevelEasyWins", 0));
		assertEquals(80, prefs().getInt("LevelEasyHighScore", 0));
		assertEquals(1, prefs().getInt("EasyLevel", 0));
		assertTrue(played(R.raw.match));
	}

	@Test
	public void mediumWinIsRecordedAndOpensScoreBoard() {
		LevelMedium medium = Robolectric.buildActivity(LevelMedium.class).setup().get();
		Intent board = winBoard(medium, 12);
		assertEquals("LevelMedium", board.getStringExtra("level"));
		assertEquals(1, prefs().getInt("LevelMediumWins", 0));
		assertEquals(180, prefs().getInt("LevelMediumHighScore", 0));
	}

	@Test
	public void hardWinIsRecordedAndStopsTheCountdown() {
		LevelHard hard = Robolectric.buildActivity(LevelHard.class).setup().get();
		// With 16 cards, the pairs are (i, i + 8) for i from 0 to 7.
		Intent board = winBoard(hard, 16);
		assertEquals("LevelHard", board.getStringExtra("level"));
		// Only LevelHard sends senario; ScoreBoardTest shows how this extra picks the board's
		// message.
		assertEquals("LevelCompleted", board.getStringExtra("senario"));
		assertEquals(1, prefs().getInt("LevelHardWins", 0));
		assertEquals(150, prefs().getInt("LevelHardHighScore", 0));

		// In the timeout test below, the countdown's board opens 90.5 s after setup, so 91 s
		// passes that point. winBoard already took the ScoreBoard intent, so any later start would
		// appear here, and none may.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
		assertNull(shadowOf(hard).getNextStartedActivity());
	}

	@Test
	public void mismatchTurnsBothCardsDownAndKeepsTheScore() {
		Easy easy = Robolectric.buildActivity(Easy.class).setup().get();
		// With half = 3, slots 0 and 1 hold different pictures, so this is a mismatch that costs
		// one click and no points.
		clickPair(easy, 0, 1);
		assertEquals("Clicks: 1", text(easy, R.id.tv1));
		assertEquals("Score: 0", text(easy, R.id.txt_score));
		// Each slot keeps its own back drawable, so a mismatch must restore back1 on slot 0 and
		// back2 on slot 1.
		int[] backs = { R.drawable.back1, R.drawable.back2 };
		for (int slot = 0; slot < 2; slot++) {
			View card = card(easy, slot);
			assertEquals(View.VISIBLE, card.getVisibility());
			assertTrue(card.isEnabled());
			assertEquals(backs[slot], shadowOf(card.getBackground()).getCreatedFromResId());
		}
		assertTrue(played(R.raw.nomatch));
	}

	@Test
	public void secondCardShowsItsFaceUntilTheMoveIsPlayed() {
		List<Class<? extends Activity>> levels = Arrays.asList(Easy.class, LevelMedium.class, LevelHard.class);
		for (Class<? extends Activity> level : levels) {
			Activity activity = Robolectric.buildActivity(level).setup().get();
			View second = card(activity, 1);
			// The back's resource id is read before the clicks, so it can be compared once the
			// move is over.
			int back = shadowOf(second.getBackground()).getCreatedFromResId();
			card(activity, 0).performClick();
			second.performClick();
			assertNotEquals(back, shadowOf(second.getBackground()).getCreatedFromResId());
			// After 400 ms of looper time the mismatched second card must be face down again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			assertEquals(back, shadowOf(second.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void soundsTurnedOffInMemoryPrefsAreNotPlayed() {
		RuntimeEnvironment.getApplication().getSharedPreferences("memoryPrefs", Context.MODE_PRIVATE).edit()
				.putBoolean("play_sound_when_correct", false)
				.putBoolean("play_sound_when_incorrect", false).commit();
		Easy easy = Robolectric.buildActivity(Easy.class).setup().get();
		// Slots 0 and 3 match and slots 1 and 2 do not, giving one 10-point match and one
		// mismatch, so both sound paths run.
		clickPair(easy, 0, 3);
		clickPair(easy, 1, 2);
		assertEquals("Score: 10", text(easy, R.id.txt_score));
		assertFalse(played(R.raw.match));
		assertFalse(played(R.raw.nomatch));
	}

	@Test
	public void leavingEarlyGoesToStartScreenAndCountsALoss() {
		// Two rounds show the loss counter adding up across activities within one test, 1 then 2,
		// read after each destroy.
		for (int loss = 1; loss <= 2; loss++) {
			ActivityController<Easy> controller = Robolectric.buildActivity(Easy.class).setup();
			Easy easy = controller.get();
			easy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			Intent start = shadowOf(easy).getNextStartedActivity();
			assertEquals(StartScreen.class.getName(), start.getComponent().getClassName());
			// The check is exact equality, so no other flag may be set on the intent.
			assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
			assertTrue(easy.isFinishing());
			controller.pause().stop().destroy();
			assertEquals(loss, prefs().getInt("LevelEasyLooses", 0));
		}
	}

	@Test
	public void hardTimeRunningOutOpensScoreBoardWithTimesUp() {
		LevelHard hard = Robolectric.buildActivity(LevelHard.class).setup().get();
		// The window shows half a second after the countdown starts, as a device reports it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		hard.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Only the leading 8 is checked, so any reading in the eighties passes; no board may have
		// opened yet.
		assertTrue(text(hard, R.id.txt_timer).startsWith("Time Remaining: 8"));
		assertNull(shadowOf(hard).getNextStartedActivity());

		// 0.5 + 1 + 89 s brings the total to 90.5 s since setup, past the point where time runs
		// out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
		assertEquals("Ooops ... Time's Up ... !!!", ShadowToast.getTextOfLatestToast());
		Intent board = shadowOf(hard).getNextStartedActivity();
		assertEquals(ScoreBoard.class.getName(), board.getComponent().getClassName());
		assertEquals("LevelHard", board.getStringExtra("level"));
		assertEquals("TimesUp", board.getStringExtra("senario"));
	}

	/** Clicks every pair of an unshuffled board and returns the ScoreBoard intent that follows. */
	static Intent winBoard(Activity level, int cards) {
		for (int i = 0; i < cards / 2; i++) {
			// peek leaves the intent queued, so this checks that ScoreBoard does not open before
			// the last pair.
			assertNull(shadowOf(level).peekNextStartedActivity());
			clickPair(level, i, i + cards / 2);
		}
		for (int i = 0; i < cards; i++) {
			// Matched cards are hidden, not removed, so they stay findable by id.
			assertEquals(View.INVISIBLE, card(level, i).getVisibility());
		}
		// get consumes the queued intent, so later checks see only newer starts.
		Intent board = shadowOf(level).getNextStartedActivity();
		assertEquals(ScoreBoard.class.getName(), board.getComponent().getClassName());
		return board;
	}

	static void clickPair(Activity level, int first, int second) {
		card(level, first).performClick();
		card(level, second).performClick();
		// A move settles only after a delay. 400 ms of looper time lets it run before the next
		// pair, as secondCardShowsItsFaceUntilTheMoveIsPlayed checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	private static View card(Activity level, int slot) {
		// Looks the card up by resource name, so a layout must name its cards mc0 upward in slot
		// order.
		return level.findViewById(level.getResources().getIdentifier("mc" + slot, "id", level.getPackageName()));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs() {
		// Wins, losses and high scores live in the default preferences, apart from the memoryPrefs
		// file that holds the sound switches.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private boolean played(int sound) {
		for (MediaPlayer player : players) {
			ShadowMediaPlayer shadow = shadowOf(player);
			// A player counts only while in STARTED; one that was only created, or whose 1000 ms
			// playback has completed, does not count.
			if (shadow.getSourceResId() == sound && shadow.getState() == ShadowMediaPlayer.State.STARTED) {
				return true;
			}
		}
		return false;
	}
}
