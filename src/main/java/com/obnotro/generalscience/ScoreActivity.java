/*
 * Shows a quiz result screen. The score text from the launching intent is shown in a custom action
 * bar. When a connection is found, a progress dialog waits for an interstitial ad before the
 * result layout is inflated; without one, a retry screen restarts the activity. IntializingWidgets
 * fills the result layout: it loads an explanation page from bundled assets chosen by subject and
 * position, and wires the share, rate and next-test buttons plus a banner ad. startTimer polls
 * once a second on the main thread, and the timer field acts as the flag for whether that wait is
 * still running.
 */
package com.obnotro.generalscience;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class ScoreActivity extends AppCompatActivity {
	TextView textview;
	/**
	 * Parsed from the "p" extra. Values 1 to 4 pick the physics, chemistry, biology and
	 * methodology asset folders; any other value loads no page.
	 */
	int subject;
	WebView webView;
	RelativeLayout.LayoutParams layoutparams;
	/**
	 * Non-null only while the activity is waiting for the interstitial. The tick handler, the
	 * timeout branch and onDestroy all set it to null, which marks the wait as over.
	 */
	Timer timer;
	ProgressDialog dialog;
	Handler handler;
	/**
	 * Counts one-second ticks since startTimer began, so the timeout branch can compare it against
	 * 10.
	 */
	int elapsed=0;
	ConnectionDetector detect_connection;
	/**
	 * textScore is the text placed in the action bar. position is a name such as "7.json" that
	 * selects which explanation page to load.
	 */
	String textScore=null,position=null;
	InterstitialAd mInterstitialAd;
	private AdView mAdView1;
	ImageButton nextTest,share,star;
	TextView tScore;
	Button toGridButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the extras "tscore", "position" and "p". "p" must hold an integer string, or
		// parseInt throws NumberFormatException before any layout is set.
		Bundle bundle=getIntent().getExtras();
		textScore=bundle.getString("tscore");
		position=bundle.getString("position");
		subject=Integer.parseInt(bundle.getString("p"));
		ActionBar actionbar=getSupportActionBar();
		// A plain TextView replaces the title so the score appears centred, in white, at size 30.
		textview=new TextView(getApplicationContext());
		layoutparams=new RelativeLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		textview.setLayoutParams(layoutparams);
		textview.setText(textScore);
		textview.setTextColor(Color.WHITE);
		textview.setGravity(Gravity.CENTER);
		textview.setTextSize(30);
		// With only DISPLAY_SHOW_CUSTOM set, the default title and home elements are hidden and
		// the score view is the only thing the bar shows.
		actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionbar.setCustomView(textview);
		actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4d4dff")));
		detect_connection=new ConnectionDetector(ScoreActivity.this);

		// The connectivity result picks the path: online waits for an ad before showing results,
		// offline shows the retry layout and never builds the result widgets.
		if(detect_connection.isConnectingToInternet())
		{
			// The timer starts before mInterstitialAd is assigned. This is still fine, because
			// each tick only posts to the main-thread handler, and that post runs after onCreate
			// returns, by which point the ad field is set.
			startTimer();
			mInterstitialAd = new InterstitialAd(ScoreActivity.this);
			mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
			// Closing the interstitial is one of two ways the result layout gets built; the other
			// is the ten-second timeout in startTimer.
			mInterstitialAd.setAdListener(new AdListener(){

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					// The timer was already cancelled when show() was called, so the timeout
					// branch cannot also inflate the layout. IntializingWidgets runs once on this
					// path.
					setContentView(R.layout.activity_score);
					IntializingWidgets();
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}

			});

		}
		else
		{
			setContentView(R.layout.net);
			ImageView refresh=(ImageView)findViewById(R.id.netImg);
			refresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finishing and restarting with the same intent keeps the score extras and
					// runs the connectivity check again from onCreate.
					Intent intent = getIntent();
					finish();
					startActivity(intent);
				}
			});

		}
	}

	/**
	 * Must run only after setContentView(R.layout.activity_score), since every findViewById here
	 * looks up ids from that layout. It is called from onAdClosed and from the timeout branch.
	 */
	public void IntializingWidgets() {

		webView=(WebView)findViewById(R.id.explanationId);
		webView.getSettings().setJavaScriptEnabled(true);
		// Worked example: subject 1 with position "12.json" loads physics/12.html. A position
		// outside a subject's handled range leaves the WebView empty.
		if(subject==1)
		{
			if(position.equals("1.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/1.html");
			}
			else if(position.equals("2.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/2.html");
			}
			else if(position.equals("3.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/3.html");
			}
			else if(position.equals("4.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/4.html");
			}
			else if(position.equals("5.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/5.html");
			}
			else if(position.equals("6.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/6.html");
			}
			else if(position.equals("7.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/7.html");
			}
			else if(position.equals("8.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/8.html");
			}
			else if(position.equals("9.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/9.html");
			}
			else if(position.equals("10.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/10.html");
			}
			else if(position.equals("11.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/11.html");
			}
			else if(position.equals("12.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/12.html");
			}
			else if(position.equals("13.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/13.html");
			}
			else if(position.equals("14.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/14.html");
			}
			else if(position.equals("15.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/15.html");
			}
			else if(position.equals("16.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/16.html");
			}
			else if(position.equals("17.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/17.html");
			}
			else if(position.equals("18.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/18.html");
			}
			else if(position.equals("19.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/19.html");
			}
			else if(position.equals("20.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/20.html");
			}
			else if(position.equals("21.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/21.html");
			}
			else if(position.equals("22.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/22.html");
			}
			else if(position.equals("23.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/23.html");
			}
			else if(position.equals("24.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/24.html");
			}
			else if(position.equals("25.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/25.html");
			}
			else if(position.equals("26.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/26.html");
			}
			else if(position.equals("27.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/27.html");
			}
			else if(position.equals("28.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/28.html");
			}
			else if(position.equals("29.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/29.html");
			}
			else if(position.equals("30.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/30.html");
			}
			else if(position.equals("31.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/31.html");
			}
			else if(position.equals("32.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/32.html");
			}
			else if(position.equals("33.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/33.html");
			}
			else if(position.equals("34.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/34.html");
			}
			else if(position.equals("35.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/35.html");
			}
			else if(position.equals("36.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/36.html");
			}
			else if(position.equals("37.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/37.html");
			}
			else if(position.equals("38.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/38.html");
			}
			else if(position.equals("39.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/39.html");
			}
			else if(position.equals("40.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/40.html");
			}
			else if(position.equals("41.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/41.html");
			}
			else if(position.equals("42.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/42.html");
			}
			else if(position.equals("43.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/43.html");
			}
			else if(position.equals("44.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/44.html");
			}
			else if(position.equals("45.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/45.html");
			}
			else if(position.equals("46.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/46.html");
			}
			else if(position.equals("47.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/47.html");
			}
			else if(position.equals("48.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/48.html");
			}
			else if(position.equals("49.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/49.html");
			}
			else if(position.equals("50.json"))
			{
				webView.loadUrl("file:///android_asset/exp/physics/50.html");
			}

		}
		else if(subject==2)
		{
			// Chemistry handles positions "1.json" through "15.json" only.
			if(position.equals("1.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/1.html");
			} else if(position.equals("2.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/2.html");
			} else if(position.equals("3.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/3.html");
			} else if(position.equals("4.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/4.html");
			} else if(position.equals("5.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/5.html");
			} else if(position.equals("6.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/6.html");
			} else if(position.equals("7.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/7.html");
			} else if(position.equals("8.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/8.html");
			} else if(position.equals("9.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/9.html");
			} else if(position.equals("10.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/10.html");
			} else if(position.equals("11.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/11.html");
			} else if(position.equals("12.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/12.html");
			} else if(position.equals("13.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/13.html");
			} else if(position.equals("14.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/14.html");
			} else if(position.equals("15.json")) {
				webView.loadUrl("file:///android_asset/exp/chemistry/15.html");
			}
		}
		else if(subject==3)
		{
			// Biology pages carry a "test" prefix, so "3.json" maps to biology/test3.html.
			// Positions 1 through 27 are handled.
			if(position.equals("1.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test1.html");
			}
			else if(position.equals("2.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test2.html");
			}
			else if(position.equals("3.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test3.html");
			}
			else if(position.equals("4.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test4.html");
			}
			else if(position.equals("5.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test5.html");
			}
			else if(position.equals("6.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test6.html");
			}
			else if(position.equals("7.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test7.html");
			}
			else if(position.equals("8.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test8.html");
			}
			else if(position.equals("9.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test9.html");
			}
			else if(position.equals("10.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test10.html");
			}
			else if(position.equals("11.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test11.html");
			}
			else if(position.equals("12.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test12.html");
			}
			else if(position.equals("13.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test13.html");
			}
			else if(position.equals("14.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test14.html");
			}
			else if(position.equals("15.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test15.html");
			}
			else if(position.equals("16.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test16.html");
			}
			else if(position.equals("17.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test17.html");
			}
			else if(position.equals("18.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test18.html");
			}
			else if(position.equals("19.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test19.html");
			}
			else if(position.equals("20.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test20.html");
			}
			else if(position.equals("21.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test21.html");
			}
			else if(position.equals("22.json"))
			{

				webView.loadUrl("file:///android_asset/exp/biology/test22.html");
			}
			else if(position.equals("23.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test23.html");
			}
			else if(position.equals("24.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test24.html");
			}
			else if(position.equals("25.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test25.html");
			}
			else if(position.equals("26.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test26.html");
			}
			else if(position.equals("27.json"))
			{
				webView.loadUrl("file:///android_asset/exp/biology/test27.html");
			}
		}
		else if(subject==4)
		{
			// Methodology handles positions "1.json" through "4.json" only.
			if(position.equals("1.json"))
			{
				webView.loadUrl("file:///android_asset/exp/methodology/1.html");
			}
			else if(position.equals("2.json"))
			{
				webView.loadUrl("file:///android_asset/exp/methodology/2.html");
			}
			else if(position.equals("3.json"))
			{
				webView.loadUrl("file:///android_asset/exp/methodology/3.html");
			}
			else if(position.equals("4.json"))
			{
				webView.loadUrl("file:///android_asset/exp/methodology/4.html");
			}
		}
		tScore=(TextView)findViewById(R.id.tSocre);
		nextTest=(ImageButton) findViewById(R.id.nextQuestion);
		share=(ImageButton) findViewById(R.id.shareId);
		star=(ImageButton) findViewById(R.id.starId);
		// Sends a plain-text message through the system chooser. Any exception is caught and
		// ignored, so a failed share leaves the screen as it was.
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					// The subject extra is set to an empty string, so only the body text carries
					// the message.
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
					String sharebody = "\n I am preparing for my Government job exams using Physics in telugu app download it by clicking\n\n" + "https://play.google.com/store/apps/details?id=com.obnotro.generalscience" +"\n\n" +"Read yourself and Test your self";
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharebody);
					startActivity(Intent.createChooser(sharingIntent, "choose one"));
				}
				catch(Exception e)
				{
				}
			}
		});
		star.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The market scheme targets the store app directly. The catch below retries with
				// the web address for devices that have no handler for that scheme.
				Uri uri = Uri.parse("market://details?id=" + "com.obnotro.generalscience");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// Open the store in its own task and keep it out of this app's history.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				// Only ActivityNotFoundException is caught. If the web fallback also finds no
				// activity, its exception is not handled here.
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" + "com.obnotro.generalscience")));
				}
			}
		});


		// A new banner request is made each time the result layout is built, so it loads once per
		// path that reaches IntializingWidgets.
		mAdView1 = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView1.loadAd(adRequest);
		nextTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ScoreActivity.this,GrandTestActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, if GrandTestActivity is already in the task, the
				// activities above it are cleared. This one is among them, so going back does not
				// return to this score screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

	}

	/**
	 * Shows a blocking dialog, then starts a timer that fires immediately and then every 1000 ms.
	 * The timer thread only posts work, so the ad checks, dialog calls and setContentView all run
	 * on the main thread through the handler.
	 */
	private void startTimer() {
		// No title, the given message, indeterminate false and cancelable false: the back button
		// cannot dismiss the dialog while the ad is awaited.
		dialog=ProgressDialog.show(ScoreActivity.this,null,"please wait...",false,false);
		timer=new Timer();
		elapsed=0;
		// Created here on the main thread during onCreate, so the handler posts to the main
		// looper.
		handler=new Handler();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A tick queued before the timer was cancelled does nothing.
						if (timer == null) return;
						// The first tick runs at about 0 ms and sets elapsed to 1. The check
						// elapsed > 10 first passes on the eleventh tick, roughly ten seconds
						// after start.
						elapsed++;
						if(mInterstitialAd.isLoaded())
						{
							// Showing the ad does not build the result layout. That happens in
							// onAdClosed once the user dismisses the interstitial.
							mInterstitialAd.show();

							if (timer != null) {
								timer.cancel();
								timer = null;
								dialog.dismiss();
							}
						}

						// Give up waiting for the interstitial after about ten seconds
						else if (elapsed > 10) {
							if (timer != null) timer.cancel();
							timer = null;
							dialog.dismiss();
							// The timeout path inflates the results directly. Once the timer is
							// null no further tick runs, so an ad that finishes loading later is
							// never shown.
							setContentView(R.layout.activity_score);
							IntializingWidgets();
						}
					}
				});
			}
		}, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		// Leaving while waiting for the ad stops the timer and closes its dialog with the window.
		if (timer != null) {
			timer.cancel();
			timer = null;
			dialog.dismiss();
		}
		// The timer is cancelled and the dialog dismissed before the superclass teardown, so no
		// later tick can touch the destroyed window.
		super.onDestroy();
	}
}
