/*
 * Opens ScoreBoard directly with the extras a level would send, then checks its message text and
 * where its buttons and keys lead. The open helper builds each board, so no level has to be played
 * first. Results come from the intent that Robolectric records as started next and from the Quit
 * AlertDialog that the shadow captures.
 */
package cartoons.Memorygame.kidsmemo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** ScoreBoard as the levels open it: its message, Next, Back, Quit and any key. */
@RunWith(RobolectricTestRunner.class)
public class ScoreBoardTest {

	@Test
	public void nextOpensTheLevelMappedToTheOnePlayed() {
		// Each row holds the level extra, the senario extra (null leaves it out) and the activity
		// Next must open. Next after LevelHard leads back to LevelMedium.
		String[][] cases = { { "LevelEasy", null, LevelMedium.class.getName() },
				{ "LevelMedium", null, LevelHard.class.getName() },
				{ "LevelHard", "LevelCompleted", LevelMedium.class.getName() } };
		for (String[] played : cases) {
			ScoreBoard board = open(played[0], played[1]);
			// Every row expects the same completed text, including LevelHard with senario
			// LevelCompleted.
			assertEquals("LEVEL COMPLETED", ((TextView) board.findViewById(R.id.txt_text)).getText().toString());
			board.findViewById(R.id.btn_next).performClick();
			assertEquals(played[2], shadowOf(board).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void timesUpShowsRefreshMessage() {
		ScoreBoard board = open("LevelHard", "TimesUp");
		assertEquals("Times Up ... Refresh to try again",
				((TextView) board.findViewById(R.id.txt_text)).getText().toString());
	}

	@Test
	public void backAndAnyKeyOpenStartScreen() {
		ScoreBoard board = open("LevelEasy", null);
		board.findViewById(R.id.btn_back).performClick();
		assertEquals(StartScreen.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());

		// The Back key, sent after the button, must also open StartScreen and finish the board.
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(StartScreen.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
		assertTrue(board.isFinishing());
	}

	@Test
	public void quitAsksWhereNoStaysAndYesFinishes() {
		ScoreBoard board = open("LevelMedium", null);
		board.findViewById(R.id.btn_quit).performClick();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit", shadowOf(quit).getTitle());
		// No must dismiss the dialog and leave the board running; idling the looper lets the
		// dismissal run before the checks.
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(quit.isShowing());
		assertFalse(board.isFinishing());

		board.findViewById(R.id.btn_quit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(board.isFinishing());
	}

	/** Opens ScoreBoard with the extras that a level sends: "level", and "senario" from LevelHard. */
	private static ScoreBoard open(String level, String senario) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreBoard.class).putExtra("level", level);
		// The extra is added only when given, so the cases without a senario carry no such extra
		// at all.
		if (senario != null) {
			intent.putExtra("senario", senario);
		}
		return Robolectric.buildActivity(ScoreBoard.class, intent).setup().get();
	}
}
