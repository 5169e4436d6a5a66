/*
 * Shows the study page for one topic, chosen by a category number and an index taken from the
 * launching intent. When the device is online, onCreate starts a one-second polling timer behind a
 * wait dialog while an interstitial ad loads. The timer either shows the ad, after which
 * onAdClosed builds the page, or gives up after about ten seconds and builds the page directly.
 * Building the page (IntializingWidgets) loads a banner, parses the category's question file with
 * loadJSONIQ and points the WebView at a bundled HTML asset. When offline, a retry screen restarts
 * the activity.
 */
package com.obnotro.generalscience;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterviewAActivity extends AppCompatActivity {
    /**
     * Banner ad found in the content layout; it is only set once IntializingWidgets runs.
     */
    private AdView mAdView1;
    InterstitialAd mInterstitialAd;
    /**
     * Holds the return value of loadJSONIQ, which is the same list object as qList, or null when
     * the asset cannot be read.
     */
    ArrayList<Quetions> aList;
    ConnectionDetector detect_connection;
    /**
     * Filled by loadJSONIQ in file order; questionId indexes into it.
     */
    ArrayList<Quetions> qList;
    TextView textview;
    RelativeLayout.LayoutParams layoutparams;
    /**
     * questionId comes from the "id" extra and category from the "p" extra parsed to an int;
     * together they pick the JSON file and the HTML asset.
     */
    int questionId,category;
    Quetions currentQuestion;
    ImageButton nQuestion,pQuestion;
    WebView webViewHtml;
    ProgressDialog dialog;
    Handler handler;
    /**
     * Non-null only while waiting for the interstitial; the tick, the ad branch and onDestroy all
     * test it and set it to null once the wait ends, which is how later ticks know to do nothing.
     */
    Timer timer;
    ArrayList qlistOnly = new ArrayList();
    /**
     * Counts timer ticks since startTimer; because the first tick fires at once, the count reaches
     * 11, and the fallback triggers, about ten seconds after the dialog appears.
     */
    int elapsedSeconds = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_a);
        // getExtras is assumed non-null here, and "p" must be a numeric string; a missing bundle
        // or a non-number throws before anything is shown.
        Bundle bundle = getIntent().getExtras();
        questionId = bundle.getInt("id");
        category = Integer.parseInt(bundle.getString("p"));
        ActionBar mActionBar = getSupportActionBar();
        textview = new TextView(getApplicationContext());
        layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textview.setLayoutParams(layoutparams);
        textview.setText("సైన్స్");
        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(20);
        // Passing only DISPLAY_SHOW_CUSTOM hides the default title and shows just the centred
        // TextView built above.
        mActionBar.setDisplayOptions(mActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(textview);
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1B66B1")));
        detect_connection = new ConnectionDetector(this);
        if(detect_connection.isConnectingToInternet()){
            // The timer starts before the ad object exists. This works because its first tick is
            // only posted to the main thread's queue and cannot run until onCreate has returned
            // and mInterstitialAd is assigned.
            startTimer();
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            // A closed ad rebuilds the content view and fills it; this is the only path to the
            // page when the ad was shown, since the timer has already stopped.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    super.onAdClosed();
                    setContentView(R.layout.activity_interview_a);
                    IntializingWidgets();
                }
                @Override
                public void onAdFailedToLoad(int i) {

                    super.onAdFailedToLoad(i);

                }
            });
        }else {
            // When offline, the ad and the timer are skipped entirely and a retry screen takes the
            // content view.
            setContentView(R.layout.net);
            ImageView reTurn = (ImageView) findViewById(R.id.netImg);
            reTurn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relaunching with the same intent keeps the "id" and "p" extras, so the retry
                    // repeats the connection check for the same topic.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });
        }

    }
    /**
     * Must run after the activity_interview_a layout is set, because it looks up adView and
     * webviewId in it.
     */
    public void IntializingWidgets(){
        mAdView1 = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
        // Parsing also resets qList, which the next line reads; questionId must lie inside the
        // parsed list or get throws.
        aList = loadJSONIQ();
        currentQuestion=qList.get(questionId);
        webViewHtml = (WebView) findViewById(R.id.webviewId);
        webViewHtml.getSettings().setJavaScriptEnabled(true);


        // Each category has its own fixed asset list, with index ranges 0 to 14 for categories 1
        // and 3, 0 to 19 for category 2 and 0 to 5 for category 4; any other category or index
        // leaves the WebView empty. For example, category 2 with questionId 3 loads kshara.html.
        if(category ==1){
            if(questionId == 0){
                webViewHtml.loadUrl("file:///android_asset/universe.html");

            }else if(questionId == 1){
                webViewHtml.loadUrl("file:///android_asset/koltalu.html");


            }else if(questionId == 2){
                webViewHtml.loadUrl("file:///android_asset/sgs.html");

            }else if(questionId == 3){
                webViewHtml.loadUrl("file:///android_asset/gati.html");

            }else if(questionId == 4){
                webViewHtml.loadUrl("file:///android_asset/gurutva.html");

            }else if(questionId == 5){
                webViewHtml.loadUrl("file:///android_asset/pravaahaa.html");

            }else if(questionId == 6){
                webViewHtml.loadUrl("file:///android_asset/heat.html");

            }else if(questionId == 7){
                webViewHtml.loadUrl("file:///android_asset/light.html");

            }else if(questionId == 8){
                webViewHtml.loadUrl("file:///android_asset/magnet.html");

            }else if(questionId == 9){
                webViewHtml.loadUrl("file:///android_asset/sound.html");

            }else if(questionId == 10){
                webViewHtml.loadUrl("file:///android_asset/vidyut.html");

            }else if(questionId == 11){
                webViewHtml.loadUrl("file:///android_asset/waves.html");

            }else if(questionId == 12){
                webViewHtml.loadUrl("file:///android_asset/elec.html");

            }else if(questionId == 13){
                webViewHtml.loadUrl("file:///android_asset/adhuna.html");

            }else if(questionId == 14){
                webViewHtml.loadUrl("file:///android_asset/new phy.html");

            }
        }else if(category==2){
            if(questionId == 0){
                webViewHtml.loadUrl("file:///android_asset/paramaa.html");

            }else if(questionId == 1){
                webViewHtml.loadUrl("file:///android_asset/bond.html");


            }else if(questionId == 2){
                webViewHtml.loadUrl("file:///android_asset/elements.html");

            }else if(questionId == 3){
                webViewHtml.loadUrl("file:///android_asset/kshara.html");

            }else if(questionId == 4){
                webViewHtml.loadUrl("file:///android_asset/sakti.html");

            }else if(questionId == 5){
                webViewHtml.loadUrl("file:///android_asset/samata.html");

            }else if(questionId == 6){
                webViewHtml.loadUrl("file:///android_asset/loha.html");

            }else if(questionId == 7){
                webViewHtml.loadUrl("file:///android_asset/hea.html");

            }else if(questionId == 8){
                webViewHtml.loadUrl("file:///android_asset/sanket.html");

            }else if(questionId == 9){
                webViewHtml.loadUrl("file:///android_asset/carya.html");

            }else if(questionId == 10){
                webViewHtml.loadUrl("file:///android_asset/neeru.html");

            }else if(questionId == 11){
                webViewHtml.loadUrl("file:///android_asset/salfar.html");

            }else if(questionId == 12){
                webViewHtml.loadUrl("file:///android_asset/nitro.html");

            }else if(questionId == 13){
                webViewHtml.loadUrl("file:///android_asset/alt.html");

            }else if(questionId == 14){
                webViewHtml.loadUrl("file:///android_asset/dravanam.html");

            }else if(questionId == 15){
                webViewHtml.loadUrl("file:///android_asset/acid.html");

            }else if(questionId == 16){
                webViewHtml.loadUrl("file:///android_asset/org.html");

            }else if(questionId == 17){
                webViewHtml.loadUrl("file:///android_asset/pro.html");

            }else if(questionId == 18){
                webViewHtml.loadUrl("file:///android_asset/oil.html");

            }else if(questionId == 19){
                webViewHtml.loadUrl("file:///android_asset/rasayana.html");

            }
        }else if(category==3){
            if(questionId == 0){
                webViewHtml.loadUrl("file:///android_asset/1.html");

            }else if(questionId == 1){
                webViewHtml.loadUrl("file:///android_asset/2.html");


            }else if(questionId == 2){
                webViewHtml.loadUrl("file:///android_asset/3.html");

            }else if(questionId == 3){
                webViewHtml.loadUrl("file:///android_asset/4.html");

            }else if(questionId == 4){
                webViewHtml.loadUrl("file:///android_asset/5.html");

            }else if(questionId == 5){
                webViewHtml.loadUrl("file:///android_asset/6.html");

            }else if(questionId == 6){
                webViewHtml.loadUrl("file:///android_asset/7.html");

            }else if(questionId == 7){
                webViewHtml.loadUrl("file:///android_asset/8.html");

            }else if(questionId == 8){
                webViewHtml.loadUrl("file:///android_asset/9.html");

            }else if(questionId == 9){
                webViewHtml.loadUrl("file:///android_asset/10.html");

            }else if(questionId == 10){
                webViewHtml.loadUrl("file:///android_asset/11.html");

            }else if(questionId == 11){
                webViewHtml.loadUrl("file:///android_asset/12.html");

            }else if(questionId == 12){
                webViewHtml.loadUrl("file:///android_asset/13.html");

            }else if(questionId == 13){
                webViewHtml.loadUrl("file:///android_asset/14.html");

            }else if(questionId == 14){
                webViewHtml.loadUrl("file:///android_asset/15.html");

            }
        }
        else if(category==4){
            if(questionId == 0){
                webViewHtml.loadUrl("file:///android_asset/111.html");

            }else if(questionId == 1){
                webViewHtml.loadUrl("file:///android_asset/222.html");


            }else if(questionId == 2){
                webViewHtml.loadUrl("file:///android_asset/333.html");

            }else if(questionId == 3){
                webViewHtml.loadUrl("file:///android_asset/444.html");

            }else if(questionId == 4){
                webViewHtml.loadUrl("file:///android_asset/555.html");

            }else if(questionId == 5){
                webViewHtml.loadUrl("file:///android_asset/666.html");

            }


        }
    }
    /**
     * Rebuilds qList from the JSON asset chosen by category and returns it, or returns null if the
     * asset cannot be opened or read.
     */
    public ArrayList<Quetions> loadJSONIQ() {
        qList = new ArrayList<Quetions>();
        String json = null;
        try {
            InputStream is = null;
            // Categories 1 to 4 each map to one question file.
            if(category == 1){
                is = getAssets().open("iq.json");
            }else if(category==2){
                is = getAssets().open("iq2.json");
            }else if(category ==3){
                is = getAssets().open("iq3.json");
            }else if(category ==4){
                is = getAssets().open("iq4.json");
            }

            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        try {
            // The file must be an object whose "iq" array holds entries with "id", "q" and
            // "answer" strings.
            JSONObject obj = new JSONObject(json);
            JSONArray questionArray = obj.getJSONArray("iq");

            for (int i = 0; i < questionArray.length(); i++) {
                JSONObject c = questionArray.getJSONObject(i);
                Quetions model = new Quetions();

                // Only checks presence: the id value is discarded, but a missing id still throws
                // and ends the loop.
                c.getString("id");
                model.setQuestion(c.getString("q"));
                model.setAnswer(c.getString("answer"));
                qList.add(model);
            }
        } catch (JSONException e) {
            // A malformed entry stops parsing there; entries before it stay in qList and are
            // returned.
            e.printStackTrace();
        }
        return qList;
    }
    /**
     * Shows a blocking wait dialog and polls every second for the interstitial, deciding between
     * showing it and giving up.
     */
    private void startTimer() {
        // The last two false arguments make the dialog not indeterminate and not cancelable. It
        // stays up until it is dismissed below.
        dialog = ProgressDialog.show(this, null,
                "please wait...", false, false);
        timer = new Timer();
        elapsedSeconds = 0;
        handler = new Handler();
        // With zero delay and a 1000 ms period, ticks come at 0 s, 1 s, 2 s and so on, each on the
        // Timer's own thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run()
            {
                // Post the UI Updating code to our Handler
                handler.post(new Runnable() {
                    @Override
                    public void run(){

                        // A tick queued before the timer was cancelled does nothing.
                        if (timer == null) return;
                        ++elapsedSeconds;


                        // Once the ad shows, the timer stops and the dialog closes; the page is
                        // built later in onAdClosed, not here.
                        if(mInterstitialAd.isLoaded()){
                            mInterstitialAd.show();
                            if(timer!=null)
                            {
                                timer.cancel();
                                timer = null;
                                dialog.dismiss();
                            }

                        }
                        else if(elapsedSeconds > 10) {
                            // Fallback: after 11 ticks (roughly ten seconds) without a loaded ad,
                            // the wait ends and the page is built without the ad.
                            if(timer!=null)
                            {
                                timer.cancel();

                            }
                            timer = null;
                            dialog.dismiss();
                            setContentView(R.layout.activity_interview_a);
                            IntializingWidgets();}
                    }});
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
        super.onDestroy();
    }
}
