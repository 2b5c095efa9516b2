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

/**
 * One game board of 12 cards holding 6 pairs. Each match is worth 10 points, so clearing all pairs
 * gives the 60 that ends the level.
 */
public class LevelMedium extends Activity {

	private int[] id_mc = new int[12]; // card ids
	/**
	 * Row i is one card: [0] is its back image and [1] its front image. Every row appears twice,
	 * so a pair is two rows with the same front image.
	 */
	private Integer[][] img_mc = new Integer[12][2]; // background and card
																	// images
	private Button[] myMcs = new Button[12]; // Holds the Buttons

	int score, turns;

	Chronometer timer;

	private int firstid = 0, secondid = 0; // first and second cards ids
	/**
	 * mc_isfirst flips on every card click. It is true after the first card of a pair and false
	 * after the second.
	 */
	private Boolean mc_isfirst = false, b_snd_cor, b_snd_inc, b_new_game; // Flag to check if a
																			// card is the first of a pair

	private MediaPlayer mp; // sound player

	/**
	 * When true, the shuffle is skipped and the pairs stay at positions i and i+6.
	 */
	public static boolean DEBUG = false; // flag to disable the random cards
											// function

	TextView txt_score, txt_clicks;
	Typeface tf;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initGame();
	}

	/**
	 * The board is built only when "new_game" in memoryPrefs is true, which is the default when
	 * the key is missing. Each build reshuffles the cards and resets the clicks, score and timer.
	 */
	private void initGame() {
		
		SharedPreferences settings = getSharedPreferences("memoryPrefs",
				MODE_PRIVATE);
		b_snd_cor =  settings.getBoolean("play_sound_when_correct", true);
		b_snd_inc =  settings.getBoolean("play_sound_when_incorrect", true);
		b_new_game =  settings.getBoolean("new_game", true);
		if(b_new_game){
			setContentView(R.layout.level_medium);
			
			
			firstid = 0;
			secondid = 0; // first and second cards ids
			mc_isfirst = false; // Flag to check if a card is the first of a pair
			// A failure while loading the ad is only printed, so the rest of the board setup still
			// runs.
			try {
				AdView adView = (AdView) this.findViewById(R.id.adView);
	            AdRequest adRequest = new AdRequest.Builder().build();
	            adView.loadAd(adRequest);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			timer = (Chronometer) findViewById(R.id.txt_timer);
			txt_score = (TextView) findViewById(R.id.txt_score);
			txt_clicks = (TextView) findViewById(R.id.tv1);
			// typeface
			tf = Typeface.createFromAsset(getAssets(), "fonts/Starlight.ttf");
			timer.setTypeface(tf);
			timer.setTextColor(Color.YELLOW);
			timer.setBase(SystemClock.elapsedRealtime());
			timer.start();
			turns = 0;
			txt_clicks.setTypeface(tf);
			txt_clicks.setTextColor(Color.YELLOW);
			txt_clicks.setText("Clicks: " + turns);
			score = 0;
			txt_score.setTypeface(tf);
			txt_score.setTextColor(Color.YELLOW);
			txt_score.setText("Score: " + score);
			// Fill in layout id's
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
			// Fill in Array Background and Front Button pictures
			img_mc[0][0] = R.drawable.back12;
			img_mc[0][1] = R.drawable.cartoon12;
			img_mc[1][0] = R.drawable.back13;
			img_mc[1][1] = R.drawable.cartoon13;
			img_mc[2][0] = R.drawable.back14;
			img_mc[2][1] = R.drawable.cartoon14;
			img_mc[3][0] = R.drawable.back15;
			img_mc[3][1] = R.drawable.cartoon15;
			img_mc[4][0] = R.drawable.back16;
			img_mc[4][1] = R.drawable.cartoon16;
			img_mc[5][0] = R.drawable.back1;
			img_mc[5][1] = R.drawable.cartoon1;
			img_mc[6][0] = R.drawable.back12;
			img_mc[6][1] = R.drawable.cartoon12;
			img_mc[7][0] = R.drawable.back13;
			img_mc[7][1] = R.drawable.cartoon13;
			img_mc[8][0] = R.drawable.back14;
			img_mc[8][1] = R.drawable.cartoon14;
			img_mc[9][0] = R.drawable.back15;
			img_mc[9][1] = R.drawable.cartoon15;
			img_mc[10][0] = R.drawable.back16;
			img_mc[10][1] = R.drawable.cartoon16;
			img_mc[11][0] = R.drawable.back1;
			img_mc[11][1] = R.drawable.cartoon1;
			// Randomize array positions
			if (!DEBUG)
				Collections.shuffle(Arrays.asList(img_mc));
			// Fill in Buttons at the Layout
			for (int i = 0; i < 12; i++) {

				// img_mc has already been shuffled in place, because Arrays.asList is backed by
				// the array. So button i shows row i of the shuffled order.
				myMcs[i] = (Button) findViewById(id_mc[i]);
				myMcs[i].setBackgroundResource(img_mc[i][0]);
				myMcs[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// k keeps 0 only if no id matches. The clicked button's own id is always
						// in id_mc, so a match is found.
						int k = 0;
						for (int j = 0; j < 12; j++) {
							if (id_mc[j] == v.getId())
								k = j;
						}
						doClickAction(v, k);
					}
				});
			}
		}	
	}

	/**
	 * All cards are disabled while a move is in progress. After the first card, every card except
	 * that one is enabled again, so the same card cannot be picked as both halves of a pair.
	 */
	private void doClickAction(View v, int i) {

		v.setBackgroundResource(img_mc[i][1]);
		mc_isfirst = !mc_isfirst;

		for (Button b : myMcs) {
			b.setEnabled(false);
		}
		if (mc_isfirst) {
			firstid = i;
			// keep the first card of the pair disabled
			for (Button b : myMcs) {
				if (b.getId() != id_mc[firstid])
					b.setEnabled(true);
			}
		} else {
			secondid = i;
			// The move is played 200 ms later on a match and 400 ms otherwise, so the second card
			// is drawn first. A level left in the meantime plays no move.
			v.postDelayed(new Runnable() {
				public void run() {
					if (!isFinishing())
						doPlayMove();
				}
			}, (img_mc[firstid][1] - img_mc[secondid][1]) == 0 ? 200 : 400);
		}
	}

	private void doPlayMove() {
		// increase the counter of turns
		turns++;
		// Update the score board
		txt_clicks.setTypeface(tf);
		txt_clicks.setTextColor(Color.YELLOW);
		txt_clicks.setText("Clicks: " + turns);
		// Check if its a match
		if ((img_mc[firstid][1] - img_mc[secondid][1]) == 0) {

			// Play correct sound if user has enabled the playing of sounds
			if (b_snd_cor)
				playSound(R.raw.match);

			// Convert cards to Invisible
			myMcs[firstid].setVisibility(View.INVISIBLE);
			myMcs[secondid].setVisibility(View.INVISIBLE);
			// Six matches give 6 × 10 = 60.
			score=score+10;
			// Update the score
			txt_score.setTypeface(tf);
			txt_score.setTextColor(Color.YELLOW);
			txt_score.setText("Score: " + score);

		}
		// if the cards don't match
		else {

			// Play incorrect sound if user enabled the playing of sounds
			if (b_snd_inc)
				playSound(R.raw.nomatch);
		}
		// re-activate the cards and set the back picture
		for (Button b : myMcs) {

			// Matched cards stay invisible and disabled. Every other card is enabled again and
			// turned face down.
			if (b.getVisibility() != View.INVISIBLE) {
				b.setEnabled(true);
				b.setBackgroundResource(R.drawable.memory_back);
				for (int i = 0; i < 12; i++) {
					myMcs[i].setBackgroundResource(img_mc[i][0]);
				}
				
			}
		}
		
		
		
		// Show score board when the user has successfully completed the game
		if (score >= 60) {
			// CalculateWins runs once each time the score reaches 60.
			CalculateWins("LevelMediumWins", 1);
			Intent intent = new Intent(LevelMedium.this, ScoreBoard.class);
			intent.putExtra("level", "LevelMedium");
			startActivity(intent);
		}
	}

	public void playSound(int sound) {

		// Each call makes a new player, which releases itself when playback completes. mp only
		// keeps the latest one.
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
		// Any destroy with a score under 60 counts as a loss, including leaving through a key
		// press.
		if (score < 60) {
			CalculateLooses("LevelMediumLooses", 1);
		}
		super.onDestroy();
	}

	/**
	 * The count is always read from "LevelMediumWins" and written under key, and value is only
	 * logged. For example, a stored 2 becomes 3. Every win also stores 180 as the medium high
	 * score.
	 */
	public void CalculateWins(String key, int value) {

		Log.i("Key: " + key, "Value" + value);

		// To edit Existing Values
		SharedPreferences sp; // declare it
		sp = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sp.edit();

		int wins = sp.getInt("LevelMediumWins", 0);

		wins++;

		editor.putInt(key, wins);
		// Hard code high score 
		editor.putInt("LevelMediumHighScore", 180);
		editor.commit();

		Log.i("sp", "Wins Prefrences saved successfully");
	}

	/**
	 * The count is read from "LevelMediumLooses" and written under key, and value is only logged.
	 * For example, a stored 4 becomes 5.
	 */
	public void CalculateLooses(String key, int value) {

		Log.i("Key: " + key, "Value" + value);

		// To edit Existing Values
		SharedPreferences sp; // declare it
		sp = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sp.edit();

		int looses = sp.getInt("LevelMediumLooses", 0);

		looses++;

		editor.putInt(key, looses);
		editor.commit();

		Log.i("sp", "Looses Prefrences saved successfully");

	}

	/**
	 * This spins until n milliseconds of wall-clock time have passed; for example, n = 400 holds
	 * the thread for about 0.4 s.
	 */
	public static void waiting(int n) {
		long t0, t1;
		t0 = System.currentTimeMillis();
		do {
			t1 = System.currentTimeMillis();
		} while (t1 - t0 < n);

	}
	
	@Override 
	protected void onPause() { 
		super.onPause(); 
		SharedPreferences settings = getSharedPreferences("memoryPrefs", MODE_PRIVATE);
		SharedPreferences.Editor prefeditor = settings.edit(); 
		// Stored in memoryPrefs, which is a different file from the default preferences that hold
		// the win and loss counts.
		prefeditor.putString("previous_screen", "PlayGame"); 
		prefeditor.commit(); 
	}
	
	@Override 
	protected void onRestart() { 
		super.onRestart(); 
		// Coming back to this screen builds a fresh shuffled board and restarts the timer.
		initGame();
		
		if(DEBUG)
			Toast.makeText(this, "onRestart", Toast.LENGTH_SHORT).show(); 
	}
	
	@Override 
	protected void onResume() {
		super.onResume(); 
		
		if(DEBUG)
			Toast.makeText(this, "onResume", Toast.LENGTH_SHORT).show(); 
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// any key returns to the start screen
		// The flags clear the task, and super.onKeyDown still runs afterwards.
		Intent intent = new Intent(LevelMedium.this, StartScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		return super.onKeyDown(keyCode, event);
        
       
    }

}
