/*
 * Builds a statistics screen once, in onCreate. It loads a banner ad and underlines the three
 * level titles. It then reads wins, losses and high scores for the easy, medium and hard levels
 * from the default SharedPreferences and writes each value into its own TextView. It only reads
 * these counters; the level screens write them, for example LevelMedium through CalculateWins and
 * CalculateLooses under "LevelMediumWins" and "LevelMediumLooses". Values are fetched only when
 * the activity is created, so the screen shows what was stored at that moment and is not updated
 * while it stays open. Any key press finishes it and opens StartScreen.
 */
package cartoons.Memorygame.kidsmemo.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Scores extends Activity {

	Typeface tf;
	/**
	 * There are thirteen views: one title, three level headings, and a wins line, a losses line
	 * and a high-score line for each of the three levels.
	 */
	TextView txt_title, txt_levelEasy, txt_levelMedium, txt_levelHard, txt_levelEasyWins, 
	txt_levelEasyLosses, txt_levelMediumWins, txt_levelMediumLosses, txt_levelHardWins, 
	txt_levelHardLosses, txt_levelEasyHighScore, txt_levelMediumHighScore, txt_levelHardHighScore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scores);
		// A failed ad load is printed and ignored so the scores below still display.
		try {
			AdView adView = (AdView) this.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_levelEasy = (TextView) findViewById(R.id.txt_levelEasy);
		txt_levelMedium = (TextView) findViewById(R.id.txt_levelMedium);
		txt_levelHard = (TextView) findViewById(R.id.txt_levelHard);
		txt_levelEasyWins  = (TextView) findViewById(R.id.txt_levelEasyWins);
		txt_levelEasyLosses = (TextView) findViewById(R.id.txt_levelEasyLosses);
		txt_levelMediumWins  = (TextView) findViewById(R.id.txt_levelMediumWins);
		txt_levelMediumLosses = (TextView) findViewById(R.id.txt_levelMediumLosses);
		txt_levelHardWins  = (TextView) findViewById(R.id.txt_levelHardWins);
		txt_levelHardLosses = (TextView) findViewById(R.id.txt_levelHardLosses);
		txt_levelEasyHighScore = (TextView) findViewById(R.id.txt_levelEasyHighScore);
		txt_levelMediumHighScore = (TextView) findViewById(R.id.txt_levelMediumHighScore);
		txt_levelHardHighScore = (TextView) findViewById(R.id.txt_levelHardHighScore);
		
		// font type
		tf = Typeface.createFromAsset(getAssets(), "fonts/Starlight.ttf");
		// heading of the scores page to show wins and losses
		txt_title.setTypeface(tf);
		txt_title.setText("Wins VS Looses");
		txt_title.setTextColor(Color.YELLOW);
		// easy level
		txt_levelEasy.setTypeface(tf);
		txt_levelEasy.setTextColor(Color.BLACK);
		// underline the level title
		SpannableString contentUnderlineEasy = new SpannableString("Level Easy");
		// The span runs from 0 to the full length of the text, so the whole title is underlined.
		contentUnderlineEasy.setSpan(new UnderlineSpan(), 0, contentUnderlineEasy.length(), 0);
		// set the title
		txt_levelEasy.setText(contentUnderlineEasy);
		// medium level
		txt_levelMedium.setTypeface(tf);
		txt_levelMedium.setTextColor(Color.BLACK);
		// underline the level title
		SpannableString contentUnderlineMedium = new SpannableString("Level Medium");
		contentUnderlineMedium.setSpan(new UnderlineSpan(), 0, contentUnderlineMedium.length(), 0);
		// set the title
		txt_levelMedium.setText(contentUnderlineMedium);
		// hard level
		txt_levelHard.setTypeface(tf);
		txt_levelHard.setTextColor(Color.BLACK);
		// underline the level title
		SpannableString contentUnderlineHard = new SpannableString("Level Hard");
		contentUnderlineHard.setSpan(new UnderlineSpan(), 0, contentUnderlineHard.length(), 0);
		// set the title
		txt_levelHard.setText(contentUnderlineHard);
		SharedPreferences sp; // declare it
		// These are the default preferences, where the level screens keep the win, loss and
		// high-score counters. They are not the "memoryPrefs" file that LevelMedium uses for its
		// sound and new-game settings.
		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// retrive the level easy wins
		int LevelEasyWins = sp.getInt("LevelEasyWins", 0);
		// retrive level easy losses
		int LevelEasyLosses = sp.getInt("LevelEasyLooses", 0);
		int LevelEasyHighScore = sp.getInt("LevelEasyHighScore", 0);
		// LevelMedium writes a fixed 180 here on each win rather than its final score. This line
		// therefore shows 0 before the first medium win and 180 after it.
		int LevelMediumHighScore = sp.getInt("LevelMediumHighScore", 0);
		int LevelHardHighScore = sp.getInt("LevelHardHighScore", 0);
		
		txt_levelEasyWins.setTypeface(tf);
		txt_levelEasyWins.setText("wins:  " + LevelEasyWins);
		txt_levelEasyWins.setTextColor(Color.BLACK);
		txt_levelEasyWins.setTextSize(30);
		
		txt_levelEasyLosses.setTypeface(tf);
		txt_levelEasyLosses.setText("Losses:  " + LevelEasyLosses);
		txt_levelEasyLosses.setTextColor(Color.BLACK);
		txt_levelEasyLosses.setTextSize(30);
		
		txt_levelEasyHighScore.setTypeface(tf);
		txt_levelEasyHighScore.setText("High Score:  " + LevelEasyHighScore);
		txt_levelEasyHighScore.setTextColor(Color.BLACK);
		txt_levelEasyHighScore.setTextSize(30);
		
		// Each level's wins and losses are read just before that level's views are filled. The
		// order is easy, medium, hard, which matches the layout top to bottom.
		int LevelMediumWins = sp.getInt("LevelMediumWins", 0);
		int LevelMediumLosses = sp.getInt("LevelMediumLooses", 0);
		
		txt_levelMediumWins.setTypeface(tf);
		txt_levelMediumWins.setText("wins:  " + LevelMediumWins);
		txt_levelMediumWins.setTextColor(Color.BLACK);
		txt_levelMediumWins.setTextSize(30);
		
		txt_levelMediumLosses.setTypeface(tf);
		txt_levelMediumLosses.setText("Losses:  " + LevelMediumLosses);
		txt_levelMediumLosses.setTextColor(Color.BLACK);
		txt_levelMediumLosses.setTextSize(30);
		
		txt_levelMediumHighScore.setTypeface(tf);
		txt_levelMediumHighScore.setText("High Score:  " + LevelMediumHighScore);
		txt_levelMediumHighScore.setTextColor(Color.BLACK);
		txt_levelMediumHighScore.setTextSize(30);
		
		int LevelHardWins = sp.getInt("LevelHardWins", 0);
		int LevelHardLosses = sp.getInt("LevelHardLooses", 0);
		
		txt_levelHardWins.setTypeface(tf);
		txt_levelHardWins.setText("wins:  " + LevelHardWins);
		txt_levelHardWins.setTextColor(Color.BLACK);
		txt_levelHardWins.setTextSize(30);
		
		txt_levelHardLosses.setTypeface(tf);
		txt_levelHardLosses.setText("Losses:  " + LevelHardLosses);
		txt_levelHardLosses.setTextColor(Color.BLACK);
		txt_levelHardLosses.setTextSize(30);
		
		txt_levelHardHighScore.setTypeface(tf);
		txt_levelHardHighScore.setText("High Score:  " + LevelHardHighScore);
		txt_levelHardHighScore.setTextColor(Color.BLACK);
		txt_levelHardHighScore.setTextSize(30);
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// any key returns to the start screen
		// It finishes this screen and opens StartScreen. No task-clearing flags are added here,
		// unlike the game and score board screens.
		finish();
		// No task-clearing flags are used here, and finish() above only schedules this screen to
		// close, so StartScreen still opens normally.
		Intent intent = new Intent(Scores.this, StartScreen.class);
		startActivity(intent);
		return super.onKeyDown(keyCode, event);
        
       
    }
}
