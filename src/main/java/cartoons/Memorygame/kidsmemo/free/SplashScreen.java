/*
 * Shows a full-screen splash with banner and interstitial ads, then hands over to the start menu.
 * onCreate loads the ads, reads the screen size and prepares the text view, font and a downward
 * translation. onStart then posts two delayed runnables on the shared handler: one reveals and
 * bounces the text after three seconds, and one opens StartScreen and finishes at seven seconds.
 * Pressing back shows the interstitial if it has loaded, drops both pending runnables and closes
 * the splash.
 */
package cartoons.Memorygame.kidsmemo.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends Activity {
	RelativeLayout mainLayout;
	ImageView splash;
	Typeface tf;
	TextView text1, text2, text3;
	DisplayMetrics metrics;
	int screenHeight;
	Animation fadeAnimation;
	TranslateAnimation translation;
	private InterstitialAd interstitial;
	/**
	 * Every delayed step of the splash goes through this one handler, so onKeyDown can cancel them
	 * all with a single call.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_splash_screen);

		// Ad setup errors are only logged, so the splash still runs without ads; interstitial may
		// stay null if setup fails.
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

		metrics = getApplicationContext().getResources().getDisplayMetrics();

		screenHeight = metrics.heightPixels;

		// Half the screen height is the distance the text falls, so on a 1920-pixel-tall display
		// it moves 960 pixels down.
		screenHeight = screenHeight / 2;

		text2 = (TextView) findViewById(R.id.txt_2);

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

		// Only the y delta is set, from 0 to screenHeight, so the text drops straight down.
		translation = new TranslateAnimation(0.0f, 0.0f, 0.0f, screenHeight);

		tf = Typeface.createFromAsset(getAssets(), "fonts/Family Guy.TTF");
	}

	@Override
	protected void onStart() {

		text2.setVisibility(View.GONE);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				text2.setVisibility(View.VISIBLE);
				text2.setTypeface(tf);
				text2.clearAnimation();

				// Timeline from onStart: the text appears at 3000 ms, starts moving at 3500 ms and
				// stops at 5500 ms. fillAfter keeps it at the bottom until the switch at 7000 ms.
				translation.setStartOffset(500);
				translation.setDuration(2000);
				translation.setFillAfter(true);
				translation.setInterpolator(new BounceInterpolator());

				text2.startAnimation(translation);

			}
		}, 3000);

		// This runnable finishes the splash, so going back from the menu does not return here.
		// Both delays are posted again each time onStart runs.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				Intent intent = new Intent(SplashScreen.this, StartScreen.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
				finish();

			}
		}, 7000);

		super.onStart();
	}

	/**
	 * Shows the interstitial only once it has finished loading; otherwise it does nothing.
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
			// Wrapped because interstitial may be null when ad setup failed in onCreate, and the
			// splash must still close.
			try {
				displayInterstitial();

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			overridePendingTransition(0, 0);

			// The menu is not opened once the splash is closed.
			handler.removeCallbacksAndMessages(null);
			finish();

		}

		// Every key, back included, still reaches the default handler.
		return super.onKeyDown(keycode, e);
	}

}
