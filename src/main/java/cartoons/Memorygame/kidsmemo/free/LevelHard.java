/*
 * Runs a sixteen-card, eight-pair memory level against a 90-second countdown. initGame builds the
 * board from the level_hard layout, shuffles the card table and routes each button click to
 * doClickAction. After every second flip, doPlayMove scores the pair and turns the other cards
 * face down. The countdown is created in onCreate after initGame has bound the timer view. Each
 * second it writes the seconds left into that view, and when it runs out it opens ScoreBoard with
 * TimesUp. Reaching 80 points cancels the countdown, stores a win and opens ScoreBoard with
 * LevelCompleted; destroying the activity below 80 points records a loss.
 */
package cartoons.Memorygame.kidsmemo.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Collections;

public class LevelHard extends Activity {
	int turns;
	int score;
	private Boolean b_snd_cor;
	private Boolean b_snd_inc;
	private Boolean b_new_game;
	/**
	 * Button layout ids by card index, searched to find the index of a clicked view.
	 */
	private int id_mc[] = new int[16];
	/**
	 * Rows of back and face drawables; rows k and k+8 are filled with the same pair, which the
	 * shuffle then scatters across the board.
	 */
	private Integer img_mc[][] = new Integer[16][2];

	/**
	 * Card indices of the first and second flip in the current turn.
	 */
	private int firstid = 0;
	private int secondid = 0;
	private Button myMcs[] = new Button[16];
	/**
	 * Toggled on each click; true means one card of the turn is face up.
	 */
	private Boolean mc_isfirst = false;
	private MediaPlayer mp;
	public static boolean DEBUG = false;
	Typeface tf;
	Chronometer timer;
	TextView txt_clicks;
	TextView txt_score;
	/**
	 * Started once in onCreate and cancelled on a win or in onDestroy.
	 */
	CountDownTimer countdown;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initGame();

		// Counts down 90000 ms, ticking every 1000 ms. It is created after initGame because onTick
		// writes into timer and uses tf.
		countdown = new CountDownTimer(90000, 1000) {

			// This activity is not finished here, so a loss is counted only if onDestroy later
			// runs with fewer than 80 points.
			public void onFinish() {
				Toast.makeText(getApplicationContext(),
						"Ooops ... Time's Up ... !!!", Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent(LevelHard.this, ScoreBoard.class);
				intent.putExtra("level", "LevelHard");
				intent.putExtra("senario", "TimesUp");
				startActivity(intent);

			}

			public void onTick(long millisUntilFinished) {
				Log.i("onTick", "onTick per tick");
				timer.setTypeface(tf);
				timer.setTextColor(Color.YELLOW);
				timer.setTextSize(30);
				// The chronometer is not started, so it shows only this text: whole seconds left.
				// For example, 45999 ms shows 45.
				timer.setText("Time Remaining: "
						+ (millisUntilFinished / 1000));

			}
		}.start();

	}

	private void initGame() {
		SharedPreferences settings = getSharedPreferences(
				"memoryPrefs", MODE_PRIVATE);
		b_snd_cor = settings.getBoolean("play_sound_when_correct", true);
		b_snd_inc = settings.getBoolean("play_sound_when_incorrect", true);
		b_new_game = settings.getBoolean("new_game", true);

		// When new_game is false, no layout is set and the fields keep their prior values.
		if (b_new_game) {
			setContentView(R.layout.level_hard);
			firstid = 0;
			secondid = 0;
			mc_isfirst = false;
			
			// An ad failure is only printed, and setup goes on.
			try {
				AdView adView = (AdView) findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			timer = (Chronometer) findViewById(R.id.txt_timer);
			txt_score = (TextView) findViewById(R.id.txt_score);
			txt_clicks = (TextView) findViewById(R.id.tv1);
			tf = Typeface.createFromAsset(getAssets(), "fonts/Starlight.ttf");

			timer.setTypeface(tf);
			timer.setTextColor(Color.YELLOW);
			// The base is reset, but the text shown comes from the countdown's onTick.
			timer.setBase(SystemClock.elapsedRealtime());

			turns = 0;
			txt_clicks.setTypeface(tf);
			txt_clicks.setTextColor(Color.YELLOW);
			txt_clicks.setText("Clicks: " + turns);

			score = 0;
			txt_score.setTypeface(tf);
			txt_score.setTextColor(Color.YELLOW);
			txt_score.setText("Score: " + score);

			id_mc[0] = R.id.mc0;
			id_mc[1] = R.id.mc1;
			id_mc[2] = R.id.mc2;
			id_mc[3] = R.id.mc3;
			id_mc[4] = R.id.mc4;
			id_mc[5] = R.id.mc5;
			id_mc[6] = R.id.mc6;
			id_mc[7] = R.id.mc7;
			id_mc[8] = R.id.mc8;
			id_mc[9] = R.id.mc9;
			id_mc[10] = R.id.mc10;
			id_mc[11] = R.id.mc11;
			id_mc[12] = R.id.mc12;
			id_mc[13] = R.id.mc13;
			id_mc[14] = R.id.mc14;
			id_mc[15] = R.id.mc15;

			img_mc[0][0] = R.drawable.back4;
			img_mc[0][1] = R.drawable.cartoon4;
			img_mc[1][0] = R.drawable.back5;
			img_mc[1][1] = R.drawable.cartoon5;
			img_mc[2][0] = R.drawable.back6;
			img_mc[2][1] = R.drawable.cartoon6;
			img_mc[3][0] = R.drawable.back7;
			img_mc[3][1] = R.drawable.cartoon7;
			img_mc[4][0] = R.drawable.back8;
			img_mc[4][1] = R.drawable.cartoon8;
			img_mc[5][0] = R.drawable.back9;
			img_mc[5][1] = R.drawable.cartoon9;
			img_mc[6][0] = R.drawable.back10;
			img_mc[6][1] = R.drawable.cartoon10;
			img_mc[7][0] = R.drawable.back11;
			img_mc[7][1] = R.drawable.cartoon11;
			img_mc[8][0] = R.drawable.back4;
			img_mc[8][1] = R.drawable.cartoon4;
			img_mc[9][0] = R.drawable.back5;
			img_mc[9][1] = R.drawable.cartoon5;
			img_mc[10][0] = R.drawable.back6;
			img_mc[10][1] = R.drawable.cartoon6;
			img_mc[11][0] = R.drawable.back7;
			img_mc[11][1] = R.drawable.cartoon7;
			img_mc[12][0] = R.drawable.back8;
			img_mc[12][1] = R.drawable.cartoon8;
			img_mc[13][0] = R.drawable.back9;
			img_mc[13][1] = R.drawable.cartoon9;
			img_mc[14][0] = R.drawable.back10;
			img_mc[14][1] = R.drawable.cartoon10;
			img_mc[15][0] = R.drawable.back11;
			img_mc[15][1] = R.drawable.cartoon11;

			if (!DEBUG) { // do not shuffle on debug
				// Because the list is backed by img_mc, its rows are reordered in place, and each
				// back stays paired with its face.
				Collections.shuffle(Arrays.asList(img_mc));
			}

			for (int i = 0; i < 16; i++) {

				myMcs[i] = (Button) findViewById(id_mc[i]);
				myMcs[i].setBackgroundResource(img_mc[i][0]);
				myMcs[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						int i = 0;
						// Maps the clicked view's id back to its card index; if nothing matches,
						// index 0 is used.
						for (int n = 0; n < 16; n++) {
							if (id_mc[n] == v.getId()) {
								i = n;
							}
						}
						doClickAction(v, i);
					}
				});
			}
		}

	}

	/**
	 * Disables every button after the clicked face is shown. A first flip enables all cards but
	 * the clicked one again, so the same card cannot be picked twice. A second flip leaves them
	 * all disabled until the delayed doPlayMove runs.
	 */
	private void doClickAction(View v, int i) {
		v.setBackgroundResource(img_mc[i][1]);
		mc_isfirst = !mc_isfirst;
		for (Button b : myMcs) {
			b.setEnabled(false);
		}
		if (mc_isfirst) {
			firstid = i;
			for (Button b : myMcs) {
				if (b.getId() != id_mc[firstid]) {
					b.setEnabled(true);
				}
			}
		} else {
			secondid = i;
			// The move is played 200 ms later on a match and 400 ms otherwise, so the second face
			// is drawn first. A level left in the meantime plays no move.
			v.postDelayed(new Runnable() {
				public void run() {
					if (!isFinishing()) {
						doPlayMove();
					}
				}
			}, img_mc[firstid][1] - img_mc[secondid][1] == 0 ? 200 : 400);
		}
	}

	private void doPlayMove() {
		turns += 1;
		txt_clicks.setTypeface(tf);
		txt_clicks.setTextColor(Color.YELLOW);
		txt_clicks.setText("Clicks: " + turns);

		// Zero exactly when both flipped cards hold the same face resource.
		int result = img_mc[firstid][1] - img_mc[secondid][1];

		if (result == 0) {

			if (b_snd_cor) {
				playSound(R.raw.match);
			}
			myMcs[firstid].setVisibility(View.INVISIBLE);
			myMcs[secondid].setVisibility(View.INVISIBLE);
			// Eight pairs at 10 points each, so 80 is reached only when the board is cleared.
			score += 10;
			txt_score.setTypeface(tf);
			txt_score.setTextColor(Color.YELLOW);
			txt_score.setText("Score: " + score);
		} else {
			if (b_snd_inc) {
				playSound(R.raw.nomatch);
			}
		}

		// Visible cards are enabled again, and the inner loop sets every card back to its own back
		// image, replacing memory_back.
		for (Button b : myMcs) {
			if (b.getVisibility() != View.INVISIBLE) {
				b.setEnabled(true);
				b.setBackgroundResource(R.drawable.memory_back);
				for (int i = 0; i < 16; i++) {
					myMcs[i].setBackgroundResource(img_mc[i][0]);
				}

			}
		}
		if (score >= 80) {
			// Cancelling first stops onFinish from opening a TimesUp score board after the win.
			countdown.cancel();
			CalculateWins("LevelHardWins", 1);
			Intent intent = new Intent(this, ScoreBoard.class);
			intent.putExtra("level", "LevelHard");
			intent.putExtra("senario", "LevelCompleted");
			startActivity(intent);
		}
	}

	/**
	 * Creates a new player for each sound, which is released on completion; mp refers only to the
	 * latest.
	 */
	public void playSound(int sound) {
		mp = MediaPlayer.create(this, sound);
		mp.setVolume(0.5f, 0.5f);
		mp.start();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
	}

	@Override
	public void onDestroy() {
		// Stops the countdown so no tick or finish runs after the activity is gone; a score below
		// 80 is then recorded as a loss.
		countdown.cancel();
		if (score < 80) {
			CalculateLooses("LevelHardLooses", 1);
		}
		super.onDestroy();
	}

	/**
	 * Adds one to the LevelHardWins count, writes it under key and sets LevelHardHighScore to a
	 * fixed 150; value is only logged.
	 */
	public void CalculateWins(String key, int value) {
		Log.i("Key: " + key, "Value" + value);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sp.edit();
		int wins = sp.getInt("LevelHardWins", 0);
		wins += 1;

		editor.putInt(key, wins);
		editor.putInt("LevelHardHighScore", 150);
		editor.commit();
		Log.i("shared preferences", "Wins Prefrences saved successfully");
	}

	/**
	 * Reads LevelHardLooses, adds one and writes the result under key with a synchronous commit.
	 */
	public void CalculateLooses(String key, int value) {
		Log.i("Key: " + key, "Value" + value);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		SharedPreferences.Editor editor = sp.edit();
		int looses = sp.getInt("LevelHardLooses", 0);
		looses = looses + 1;

		editor.putInt(key, looses);
		editor.commit();
		Log.i("shared preferences", "Looses Prefrences saved successfully");
	}

	/**
	 * Busy-waits on the calling thread until n milliseconds of wall-clock time have passed.
	 */
	public static void waiting(int n) {

		long t0, t1;
		t0 = System.currentTimeMillis();
		do {
			t1 = System.currentTimeMillis();
		} while (t1 - t0 < n);

	}

	protected void onPause() {
		super.onPause();
		// Stores PlayGame as previous_screen in memoryPrefs whenever the level pauses.
		SharedPreferences settings = getSharedPreferences(
				"memoryPrefs", MODE_PRIVATE);
		SharedPreferences.Editor prefeditor = settings.edit();
		prefeditor.putString("previous_screen", "PlayGame");
		prefeditor.commit();
	}

	protected void onRestart() {
		super.onRestart();
		// With new_game true, the board, clicks and score are reset. The countdown from onCreate
		// is not recreated, so it keeps its remaining time.
		initGame();
		if (DEBUG) {
			Toast.makeText(this, "onRestart", Toast.LENGTH_SHORT).show();
		}
	}

	protected void onResume() {
		super.onResume();
		if (DEBUG) {
			Toast.makeText(this, "onResume", Toast.LENGTH_SHORT).show();
		}
	}

	// Any key press returns to the start screen
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clearing the task and finishing removes this level from the back stack and cancels the
		// countdown through onDestroy if it runs.
		Intent intent = new Intent(LevelHard.this, StartScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		return super.onKeyDown(keyCode, event);
	}

}
