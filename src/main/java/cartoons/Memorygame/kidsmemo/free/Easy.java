/*
 * Runs a six-card, three-pair memory level. initGame builds the board from the level_easy layout,
 * shuffles the card images and routes each button click to doClickAction. After the second flip of
 * a turn, doClickAction schedules doPlayMove, which scores the pair and turns the remaining cards
 * face down. These steps share state in the fields: the shuffled image table, the indices of the
 * two flipped cards, the flip parity, the click count and the score. Reaching 30 points records a
 * win and a level in the default shared preferences and opens ScoreBoard; destroying the activity
 * below 30 points records a loss.
 */
package cartoons.Memorygame.kidsmemo.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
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

public class Easy extends Activity {
	int turns;
	int score;
	private Boolean b_snd_cor;
	private Boolean b_snd_inc;
	private Boolean b_new_game;
	/**
	 * Layout id of each card's button by card index; the click listener searches it to turn a
	 * clicked view back into an index.
	 */
	private int id_mc[] = new int[6];
	/**
	 * One row per card: column 0 is the back drawable and column 1 the face, and two rows with the
	 * same face form a pair.
	 */
	private Integer img_mc[][] = new Integer[6][2];
	private Button myMcs[] = new Button[6];

	/**
	 * Indices of the first and second card flipped in the current turn, compared by doPlayMove.
	 */
	private int firstid = 0;
	private int secondid = 0;
	/**
	 * Toggled on every click; true while exactly one card of the turn is face up.
	 */
	private Boolean mc_isfirst = false;
	private MediaPlayer mp;
	public static boolean DEBUG = false;
	Typeface tf;
	Chronometer timer;
	TextView txt_clicks;
	TextView txt_score;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initGame();

	}

	private void initGame() {
		SharedPreferences settings = getSharedPreferences("memoryPrefs", MODE_PRIVATE);
		b_snd_cor = settings.getBoolean("play_sound_when_correct", true);
		b_snd_inc = settings.getBoolean("play_sound_when_incorrect", true);
		b_new_game = settings.getBoolean("new_game", true);

		// When new_game is false, no layout is set and the views and tables keep whatever values
		// they already had.
		if (b_new_game) {
			setContentView(R.layout.level_easy);
			firstid = 0;
			secondid = 0;
			mc_isfirst = false;
			
			// A failure while loading the ad is only printed, so the board is still built.
			try {
				AdView adView = (AdView) findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}catch (Exception ex) { 
				ex.printStackTrace();
			}

			timer = (Chronometer) findViewById(R.id.txt_timer);
			txt_score = (TextView)findViewById(R.id.txt_score);
			txt_clicks = (TextView)findViewById(R.id.tv1);
			tf = Typeface.createFromAsset(getAssets(), "fonts/Starlight.ttf");

			timer.setTypeface(tf);
			timer.setTextColor(Color.RED);
			// The base is reset to now, so the chronometer counts from when this board was built,
			// also after a restart.
			timer.setBase(SystemClock.elapsedRealtime());
			timer.start();
			
			turns = 0;
			txt_clicks.setTypeface(tf);
			txt_clicks.setTextColor(Color.RED);
			txt_clicks.setText("Clicks: " + turns);
			
			score = 0;
			txt_score.setTypeface(tf);
			txt_score.setTextColor(Color.RED);
			txt_score.setText("Score: " + score);

			id_mc[0] = R.id.mc0;
			id_mc[1] = R.id.mc1;
			id_mc[2] = R.id.mc2;
			id_mc[3] = R.id.mc3;
			id_mc[4] = R.id.mc4;
			id_mc[5] = R.id.mc5;

			img_mc[0][0] = R.drawable.back1;
			img_mc[0][1] = R.drawable.cartoon1;
			img_mc[1][0] = R.drawable.back2;
			img_mc[1][1] = R.drawable.cartoon2;
			img_mc[2][0] = R.drawable.back3;
			img_mc[2][1] = R.drawable.cartoon3;
			img_mc[3][0] = R.drawable.back1;
			img_mc[3][1] = R.drawable.cartoon1;
			img_mc[4][0] = R.drawable.back2;
			img_mc[4][1] = R.drawable.cartoon2;
			img_mc[5][0] = R.drawable.back3;
			img_mc[5][1] = R.drawable.cartoon3;
			

			if (!DEBUG) { // do not shuffle on debug
				// Arrays.asList is backed by the array, so the shuffle reorders the rows of img_mc
				// in place and each back stays with its face.
				Collections.shuffle(Arrays.asList(img_mc));
			}

			for (int i = 0; i < 6; i++) {

				myMcs[i] = (Button) findViewById(id_mc[i]);
				myMcs[i].setBackgroundResource(img_mc[i][0]);
				myMcs[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						int i = 0;
						// Maps the clicked view's id back to its card index; if no id matches,
						// index 0 is used.
						for (int n = 0; n < 6; n++) {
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
	 * Disables every button after showing the clicked face. On a first flip, all buttons except
	 * that card are enabled again. On a second flip, they all stay disabled until doPlayMove
	 * re-enables them, so no third card can be flipped in the meantime.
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
		txt_clicks.setTextColor(Color.RED);
		txt_clicks.setText("Clicks: " + turns);
		
		// Zero exactly when both cards carry the same face resource, for example two rows that
		// both hold cartoon2.
		int result = img_mc[firstid][1] - img_mc[secondid][1];

		if (result == 0) {
			if (b_snd_cor) {
				playSound(R.raw.match);
			}
			myMcs[firstid].setVisibility(View.INVISIBLE);
			myMcs[secondid].setVisibility(View.INVISIBLE);
			// Three pairs at 10 points each, so 30 means every card is matched.
			score += 10;
			
			txt_score.setTypeface(tf);
			txt_score.setText("Score: " + score);
		} else {
			if (b_snd_inc) {
				playSound(R.raw.nomatch);
			}
		}

		// Each card that is still visible is enabled again. The inner loop then sets every card
		// back to its own back image from img_mc, which replaces memory_back.
		for (Button b : myMcs) {
			if (b.getVisibility() != View.INVISIBLE) {
				b.setEnabled(true);
				b.setBackgroundResource(R.drawable.memory_back);
				for (int i = 0; i < 6; i++) {
					myMcs[i].setBackgroundResource(img_mc[i][0]);
				}
			}
		}
		
		// The activity is not finished here; if onDestroy runs later, the score of at least 30
		// means no loss is counted.
		if (score >= 30){
			CalculateWins("LevelEasyWins",1);
			EasyLevels("EasyLevel",1);
			Intent intent = new Intent(this,ScoreBoard.class);
			intent.putExtra("level","LevelEasy");
			startActivity(intent);
		}
		
	}
	
	/**
	 * Each call creates a new player that releases itself when the sound ends; mp only holds the
	 * latest one.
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
	public void onDestroy(){
		if (score< 30){
			CalculateLose("LevelEasyLooses",1);
		}
		super.onDestroy();
	}
	
	/**
	 * Reads the count under LevelEasyLooses, adds one and writes it under key; value is only
	 * logged, and commit writes synchronously.
	 */
	public void CalculateLose(String key , int value) {
		Log.i("Key: "+key , "Value"+value);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		SharedPreferences.Editor editor = sp.edit();
		int looses = sp.getInt("LevelEasyLooses", 0);
		looses=looses+1;
		
		editor.putInt(key, looses);
		editor.commit();
		Log.i("shared preferences", "Loses Preferences saved successfully");
	}
	/**
	 * Adds one to the LevelEasyWins count, stores it under key and sets LevelEasyHighScore to a
	 * fixed 80.
	 */
	public void CalculateWins (String key , int value){
		Log.i("Key: "+key, "Value: "+value);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		SharedPreferences.Editor editor = sp.edit();
		int wins = sp.getInt("LevelEasyWins", 0);
		wins+=1;
		
		editor.putInt(key, wins);
		editor.putInt("LevelEasyHighScore", 80);
		editor.commit();
		Log.i("Shared preferences","Wins Prefrences Saved Successfully.");
		
	}
	
	/**
	 * Adds one to the count under EasyLevel and stores it under key.
	 */
	public void EasyLevels(String key , int value){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		SharedPreferences.Editor editor = sp.edit();
		int LevelEasy = sp.getInt("EasyLevel", 0);
		LevelEasy+=1;
		
		editor.putInt(key, LevelEasy);
		editor.commit();
	}

	/**
	 * Spins on the calling thread until n milliseconds have passed; when n is zero or less, it
	 * returns after one clock read.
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
		// Records PlayGame as previous_screen in memoryPrefs on every pause.
		SharedPreferences settings = getSharedPreferences("memoryPrefs", MODE_PRIVATE);
		SharedPreferences.Editor prefeditor = settings.edit();
		prefeditor.putString("previous_screen", "PlayGame");
		prefeditor.commit();
	}

	protected void onRestart() {
		super.onRestart();
		// When new_game is true, this rebuilds and reshuffles the board, so clicks and score start
		// again at zero.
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
		// The flags clear the task and finish ends this level, so it is not left on the back
		// stack.
		Intent intent = new Intent(Easy.this, StartScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		return super.onKeyDown(keyCode, event);
	}
}
