/*
 * Main menu reached from the splash, with banner and interstitial ads, a click sound and three
 * buttons. The play button opens a level dialog whose buttons start the easy, medium or hard game
 * activity. The score button opens the scores screen, and the share button checks connectivity
 * before sending a plain-text share through the system chooser. Back is intercepted to ask for
 * confirmation before the menu closes. The single MediaPlayer created in onCreate is played by
 * every button and released in onDestroy.
 */
package cartoons.Memorygame.kidsmemo.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class StartScreen extends Activity {
	Button btn_selectLevel, btn_score, btn_share;
	Typeface tf, tf1, tf2;

	/**
	 * Loaded in onCreate and shown only through displayInterstitial, which checks that loading has
	 * finished.
	 */
	private InterstitialAd interstitial;
	TextView txt_play, txt_share, txt_score;
	/**
	 * Shared by the menu buttons and the level dialog buttons; it is created once in onCreate and
	 * released in onDestroy.
	 */
	public MediaPlayer sound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_screen);

		// Ad failures are only logged so the menu still builds; nothing later in onCreate depends
		// on the ads.
		try

		{

			AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest1 = new AdRequest.Builder()
					.build();
			interstitial.loadAd(adRequest1);

		}

		catch (Exception ex)

		{
			ex.printStackTrace();
		}

		sound = MediaPlayer.create(this, R.raw.button_click);

		txt_play = (TextView) findViewById(R.id.txt_play);

		txt_share = (TextView) findViewById(R.id.txt_share);

		txt_score = (TextView) findViewById(R.id.txt_score);

		btn_selectLevel = (Button) findViewById(R.id.btn_play);

		btn_score = (Button) findViewById(R.id.btn_score);

		btn_share = (Button) findViewById(R.id.btn_share);

		tf = Typeface.createFromAsset(getAssets(), "fonts/Family Guy.TTF");

		tf1 = Typeface.createFromAsset(getAssets(), "fonts/Kingthings Bloone!.TTF");

		tf2 = Typeface.createFromAsset(getAssets(), "fonts/Starlight.ttf");

		// Only the three labels get this font here; the level buttons get it when the dialog is
		// built.
		txt_play.setTypeface(tf);
		txt_share.setTypeface(tf);
		txt_score.setTypeface(tf);

		btn_selectLevel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				sound.start();

				// A new dialog is built on each press, so its buttons and listeners are wired
				// afresh every time.
				final Dialog dialog = new Dialog(StartScreen.this);
				dialog.setContentView(R.layout.play_level_dialog);
				dialog.setTitle("Choose Level");

				Button btn_easy = (Button) dialog.findViewById(R.id.btn_easy);
				Button btn_medium = (Button) dialog.findViewById(R.id.btn_medium);
				Button btn_hard = (Button) dialog.findViewById(R.id.btn_hard);

				btn_easy.setTypeface(tf);
				btn_easy.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						sound.start();
						// The dialog is dismissed before the level starts, so coming back shows
						// the plain menu rather than the open dialog.
						dialog.dismiss();

						Intent intent = new Intent(StartScreen.this, Easy.class);

						startActivity(intent);
					}
				});

				btn_medium.setTypeface(tf);
				btn_medium.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						sound.start();
						dialog.dismiss();

						Intent intent = new Intent(StartScreen.this, LevelMedium.class);

						startActivity(intent);
					}

				});

				btn_hard.setTypeface(tf);
				btn_hard.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						sound.start();
						dialog.dismiss();

						Intent intent = new Intent(StartScreen.this, LevelHard.class);

						startActivity(intent);
					}

				});

				dialog.show();

			}
		});

		btn_score.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sound.start();

				Intent intent = new Intent(StartScreen.this, Scores.class);
				startActivity(intent);
			}
		});

		btn_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sound.start();
				ConnectionDetector cd;
				// Sharing needs a network, so ConnectionDetector is asked first; without a
				// connection only a short toast is shown and nothing is sent.
				Boolean isInternetPresent = false;

				cd = new ConnectionDetector(getApplicationContext());

				isInternetPresent = cd.isConnectingToInternet();

				if (!isInternetPresent) {
					Log.i("debugg", "connection failed");
					Toast.makeText(getApplicationContext(), "Connection failed. Enable internet and try again",
							Toast.LENGTH_SHORT).show();
				} else {
					shareIt();
				}

			}
		});

	}

	/**
	 * Builds an ACTION_SEND text intent with the app name as subject and a fixed description as
	 * body. The chooser then lets the user pick the app that sends it.
	 */
	private void shareIt() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Toddlers Cartoon Memory Game\n\n App to sharpen kids memory "
				+ "\n\nLink: https://play.google.com/store/apps/details?id=example.memorygame.app";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

	/**
	 * Shows the interstitial only when it has loaded; otherwise the call has no effect.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public boolean onKeyDown(int keycode, KeyEvent e)

	{
		boolean backKeyFlag = false;

		switch (keycode) {

		case KeyEvent.KEYCODE_BACK:

			backKeyFlag = true;

			break;
		}

		if (backKeyFlag == true)

		{

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

			alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);

			alertDialogBuilder.setTitle("Quit");

			// Not cancelable, so outside taps and back cannot close it; only Yes, which finishes
			// the activity, or No, which cancels the dialog, ends it.
			alertDialogBuilder.setMessage("Are you sure you want to completely exit Cartoon Memory Game?").setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try {
								finish();
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							finish();
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();
			// Back is taken here, so only Yes closes the menu.
			return true;
		}

		// Keys other than back fall through to the default handling.
		return super.onKeyDown(keycode, e);

	}

	/**
	 * Frees the click sound's player when the menu is destroyed.
	 */
	@Override
	protected void onDestroy() {
		sound.release();
		super.onDestroy();
	}

}
