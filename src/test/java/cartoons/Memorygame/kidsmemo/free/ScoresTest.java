/*
 * Records results through real level runs, then opens Scores and checks the text it shows for
 * them. LevelsTest.winBoard supplies a win on Easy. A loss on LevelHard comes from building and
 * destroying that level without playing it. Scores reads both back when it is set up.
 */
package cartoons.Memorygame.kidsmemo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Scores shows what the levels recorded. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

	@After
	public void tearDown() {
		// Easy.DEBUG is static and is set inside the test, so it is reset here to keep it out of
		// other tests.
		Easy.DEBUG = false;
	}

	@Test
	public void showsWinsLossesAndHighScoresThatLevelsRecorded() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Easy.DEBUG = true;
		LevelsTest.winBoard(Robolectric.buildActivity(Easy.class).setup().get(), 6);
		// LevelHard is destroyed without a move, so it must count one loss and no win, as the
		// assertions below expect.
		Robolectric.buildActivity(LevelHard.class).setup().pause().stop().destroy();

		Scores scores = Robolectric.buildActivity(Scores.class).setup().get();
		assertEquals("wins:  1", text(scores, R.id.txt_levelEasyWins));
		assertEquals("Losses:  0", text(scores, R.id.txt_levelEasyLosses));
		assertEquals("High Score:  80", text(scores, R.id.txt_levelEasyHighScore));
		assertEquals("wins:  0", text(scores, R.id.txt_levelHardWins));
		assertEquals("Losses:  1", text(scores, R.id.txt_levelHardLosses));
		assertEquals("High Score:  0", text(scores, R.id.txt_levelHardHighScore));

		scores.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(StartScreen.class.getName(), shadowOf(scores).getNextStartedActivity().getComponent().getClassName());
		assertTrue(scores.isFinishing());
	}

	private static String text(Scores scores, int id) {
		return ((TextView) scores.findViewById(id)).getText().toString();
	}
}
