/*
 * Shows the screen a level opens when it ends (LevelMedium opens it after a win), with a banner
 * ad, an interstitial ad loaded ahead of time, a headline chosen from the "level" and "senario"
 * extras, and three buttons. Back opens StartScreen. Next starts the following level in a cleared
 * task. Quit asks for confirmation, shows the interstitial if it has loaded, and then finishes.
 * displayInterstitial uses only the interstitial created in onCreate, so onCreate must have run
 * before Quit can show it. Any key press leaves for StartScreen.
 */
package cartoons.Memorygame.kidsmemo.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ScoreBoard extends Activity {

	Button btn_next, btn_back, btn_quit;
	TextView txt_text;
	Typeface tf;
	/**
	 * Both values are read from the launching intent in onCreate. level picks the Next target and
	 * the headline. senario is only checked when level is "LevelHard".
	 */
	String level, senario;
	
	/**
	 * Created and loaded in onCreate. It stays null if the banner setup throws first, because both
	 * share one try block.
	 */
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_board);
		
		// Ad failures are printed and ignored so the rest of the screen still builds. A failure in
		// the banner part also skips the interstitial.
		try {
			AdView adView = (AdView) this.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        interstitial = new InterstitialAd(ScoreBoard.this);
	        // Insert the Ad Unit ID
	        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
            interstitial.loadAd(interstitialAdRequest);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		tf = Typeface
				.createFromAsset(getAssets(), "fonts/Starlight.ttf");

		txt_text = (TextView) findViewById(R.id.txt_text);

		btn_next = (Button) findViewById(R.id.btn_next);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_quit = (Button) findViewById(R.id.btn_quit);

		final Intent intent = getIntent();
		level = intent.getStringExtra("level");
		senario = intent.getStringExtra("senario");

		// The && short-circuits, so senario is only compared when level equals "LevelHard". For
		// "LevelMedium", a missing senario extra is never read. LevelHard with "LevelCompleted"
		// and every other level both show LEVEL COMPLETED.
		if (level.equals("LevelHard") && senario.equals("LevelCompleted")) {
			txt_text.setTypeface(tf);
			txt_text.setTextColor(Color.BLACK);
			txt_text.setTextSize(80);
			txt_text.setText("LEVEL COMPLETED");
			
		}
		else if (level.equals("LevelHard") && senario.equals("TimesUp")){
			txt_text.setTypeface(tf);
			txt_text.setTextColor(Color.BLACK);
			txt_text.setTextSize(80);
			txt_text.setText("Times Up ... Refresh to try again");
		}
		else {
			txt_text.setTypeface(tf);
			txt_text.setTextColor(Color.BLACK);
			txt_text.setTextSize(80);
			txt_text.setText("LEVEL COMPLETED");
		}

		// Runs after every branch, so the headline always ends up at size 30 and the size 80 set
		// above is replaced before drawing.
		txt_text.setTypeface(tf);
		txt_text.setTextSize(30);
		
		//back button clicked to go to start screen
		btn_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// There are no flags and no finish() here, so this screen stays on the back stack
				// under StartScreen.
				Intent intent = new Intent(ScoreBoard.this, StartScreen.class);
				startActivity(intent);
			}
		});
		
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				try {
					// LevelEasy opens LevelMedium, LevelMedium opens LevelHard, and LevelHard opens
					// LevelMedium. Any other level does nothing. The flags clear the existing task
					// first.
					if (level.equals("LevelEasy")) {
						Intent intent = new Intent(ScoreBoard.this, LevelMedium.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					} else if (level.equals("LevelMedium")) {
						Intent intent1 = new Intent(ScoreBoard.this, LevelHard.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent1);
					} else if (level.equals("LevelHard")) {
						Intent intent1 = new Intent(ScoreBoard.this, LevelMedium.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent1);
					}
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		
		btn_quit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				// Because the dialog is built with setCancelable(false), only Yes or No closes it.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScoreBoard.this);

				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
				alertDialogBuilder.setTitle("Quit");
				// set dialog message
				alertDialogBuilder
					.setMessage("Are you sure you want to completely exit Cartoon Memory Game?")
					.setCancelable(false)
					.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// if this button is clicked, close
							// current activity
							
							try {
								// Any exception from showing the ad is printed, and finish() still
								// runs, so quitting never depends on the ad.
								displayInterstitial();
						    }
						    catch(Exception ex) {
						           ex.printStackTrace();
						    }
							finish();
						}
					  })
					.setNegativeButton("No",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// if this button is clicked, just close
							// the dialog box and do nothing
							dialog.cancel();
						}
					});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
			}
		});
	}

	/**
	 * Shows the interstitial only once its load has completed. Otherwise it does nothing, and the
	 * caller goes on to finish without an ad.
	 */
	public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
            }
    }
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// any key returns to the start screen
		// It finishes this screen and opens StartScreen in a cleared task. super.onKeyDown still
		// runs afterwards.
		finish();
		// finish() only schedules this screen to close, so starting StartScreen afterwards still
		// takes effect.
		Intent intent = new Intent(ScoreBoard.this, StartScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		return super.onKeyDown(keyCode, event);
        
       
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
