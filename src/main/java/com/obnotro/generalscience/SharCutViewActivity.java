/*
 * Shows one topic page, an HTML file bundled in the app's assets, chosen by the category number
 * and item index in the launching intent. When the device is online, a progress dialog the user
 * cannot cancel is shown while a one-second timer polls an interstitial ad. The page is built once
 * the ad is closed, or after about ten ticks if the ad never loads. When offline, the content is
 * replaced by a retry screen whose image restarts the activity with the same intent.
 * IntializingWidgets loads the banner ad, parses the category's JSON list into qList and points
 * the WebView at the chosen page.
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
import android.view.ViewGroup;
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

/**
 * onCreate, the timer ticks posted to the main thread and the ad listener all share these fields;
 * timer is non-null only while the activity is still waiting for the interstitial.
 */
public class SharCutViewActivity extends AppCompatActivity {
    TextView qText,aText;
    TextView textview;
    ImageButton pQuestion,nQuestion;
    WebView webViewHtml;
    /**
     * loadJSONIQ replaces this on every call with the parsed entries of the category's JSON file,
     * in file order; IntializingWidgets indexes it by itemId.
     */
    ArrayList<Quetions> qList;
    ArrayList qlistOnly = new ArrayList();
    ConnectionDetector detect_connection;
    Timer timer;
    Handler handler;
    /**
     * Counts main-thread ticks since startTimer, which resets it to zero; the wait ends once it
     * passes 10.
     */
    int timerTicks = 0;
    ProgressDialog dialog;
    /**
     * Holds the same list object as qList, because loadJSONIQ returns the list it stores, or null
     * when the asset cannot be read.
     */
    ArrayList<Quetions> aList;
    /**
     * Entry of qList at itemId, taken in IntializingWidgets.
     */
    Quetions question;
    private AdView mAdView1;
    InterstitialAd mInterstitialAd;
    RelativeLayout.LayoutParams layoutparams;
    /**
     * itemId is the zero-based index within the category; category selects both the JSON asset (1
     * to 4) and the HTML folder (1 to 3).
     */
    int itemId, category;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_a);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // getInt gives 0 when the extra is absent, which selects the first page of the category.
        itemId = b.getInt("id");
        final ActionBar actionBar = getSupportActionBar();
        textview = new TextView(getApplicationContext());
        layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textview.setLayoutParams(layoutparams);
        textview.setText("సైన్స్");
        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(20f);
        // Only the custom view is displayed, so the centered white TextView takes the place of the
        // default title.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textview);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1B66B1")));
        // The category arrives as a string extra, so it is parsed here; non-numeric text makes
        // parseInt throw NumberFormatException. ShartCutActivity sends String.valueOf of its own
        // category.
        category = Integer.parseInt(b.getString("p"));
        detect_connection = new ConnectionDetector(SharCutViewActivity.this);
        if ( detect_connection.isConnectingToInternet()){
            // The timer's first tick is posted to the main thread, so it cannot run until onCreate
            // returns; by then mInterstitialAd is assigned below, and the tick relies on it.
            startTimer();
            mInterstitialAd=new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adreq = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adreq);
            // Once the timer has shown the ad, the page is built only when the ad is closed.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Inflates a fresh copy of the layout before IntializingWidgets looks up its
                    // views.
                    setContentView(R.layout.activity_interview_a);
                    IntializingWidgets();
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        }
        else
        {
            // Builds the widgets on the layout set above, then swaps the whole content for the
            // retry screen.
            IntializingWidgets();
            setContentView(R.layout.net);
            ImageView img = (ImageView)findViewById(R.id.netImg);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish followed by startActivity with the same intent recreates the activity
                    // with its id and p extras, so the connection check runs again.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Needs category and itemId set first. It loads the banner ad, re-reads the JSON so qList
     * matches the category, then loads the HTML page.
     */
    public void IntializingWidgets() {
        mAdView1 = (AdView) findViewById(R.id.adView);
        AdRequest adRequestVal = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequestVal);
        aList = loadJSONIQ();
        // itemId must be below the number of entries in the JSON list, or get throws
        // IndexOutOfBoundsException; for example, itemId 3 in category 1 needs at least four
        // entries.
        question = qList.get(itemId);
        webViewHtml = (WebView) findViewById(R.id.webviewId);
        // Set before loadUrl so scripts in the asset page can run.
        webViewHtml.getSettings().setJavaScriptEnabled(true);
        // Each branch maps itemId to one fixed asset file: physics covers ids 0 to 6, chemistry 0
        // to 11 and biology 0 to 16. Any other category or id, category 4 included, loads no page
        // and leaves the WebView empty.
        if (category ==1) {
            if(itemId == 0){
                webViewHtml.loadUrl("file:///android_asset/shart/physics/change.html");
            }
            else if(itemId == 1)
            {webViewHtml.loadUrl("file:///android_asset/shart/physics/dhwani.html");}
            else if(itemId == 2)
            {webViewHtml.loadUrl("file:///android_asset/shart/physics/elc.html");}
            else if(itemId == 3)
            {webViewHtml.loadUrl("file:///android_asset/shart/physics/gurutva.html");}
            else if(itemId == 4)
            {webViewHtml.loadUrl("file:///android_asset/shart/physics/kolata.html");}
            else if(itemId == 5)
            {webViewHtml.loadUrl("file:///android_asset/shart/physics/raasulu.html");}
            else if(itemId == 6)
            {webViewHtml.loadUrl("file:///android_asset/shart/physics/ushna.html");}
        }
        else if (category ==2){
            if(itemId == 0){
                webViewHtml.loadUrl("file:///android_asset/shart/chemistry/table.html");
            }
            else if(itemId == 1)
            {webViewHtml.loadUrl("file:///android_asset/shart/chemistry/elecpro.html");}
            else if(itemId == 2)
            {webViewHtml.loadUrl("file:///android_asset/shart/chemistry/fat.html");}
            else if(itemId == 3)
            {webViewHtml.loadUrl("file:///android_asset/shart/chemistry/glass.html");}
            else if(itemId == 4)
            {webViewHtml.loadUrl("file:///android_asset/shart/chemistry/loh.html");}
            else if(itemId == 5)
            {webViewHtml.loadUrl("file:///android_asset/shart/chemistry/na.html");}
            else if(itemId == 6)
            {webViewHtml.loadUrl("file:///android_asset/shart/chemistry/ph.html");}
            else if(itemId == 7)
            {webViewHtml.loadUrl("file:///android_asset/shart/chemistry/protien.html");}
            else if(itemId == 8)
            {webViewHtml.loadUrl("file:///android_asset/shart/chemistry/sahaja.html");}
            else if(itemId == 9)
            {webViewHtml.loadUrl("file:///android_asset/shart/chemistry/sam.html");}
            else if(itemId == 10)
            {webViewHtml.loadUrl("file:///android_asset/shart/chemistry/spec.html");}
            else if(itemId == 11)
            {webViewHtml.loadUrl("file:///android_asset/shart/chemistry/alkeen.html");}
        }
        else if (category ==3){
            // Biology pages are numbered from 1, so itemId 0 loads 1.html and itemId 16 loads
            // 17.html.
            if(itemId == 0){
                webViewHtml.loadUrl("file:///android_asset/shart/biology/1.html");
            }
            else if(itemId == 1)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/2.html");}
            else if(itemId == 2)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/3.html");}
            else if(itemId == 3)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/4.html");}
            else if(itemId == 4)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/5.html");}
            else if(itemId == 5)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/6.html");}
            else if(itemId == 6)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/7.html");}
            else if(itemId == 7)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/8.html");}
            else if(itemId == 8)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/9.html");}
            else if(itemId == 9)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/10.html");}
            else if(itemId == 10)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/11.html");}
            else if(itemId == 11)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/12.html");}
            else if(itemId == 12)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/13.html");}
            else if(itemId == 13)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/14.html");}
            else if(itemId == 14)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/15.html");}
            else if(itemId == 15)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/16.html");}
            else if(itemId == 16)
            {webViewHtml.loadUrl("file:///android_asset/shart/biology/17.html");}
        }
    }


    /**
     * Reads the whole JSON asset for the current category and turns each element of its "iq" array
     * into a Quetions holding question and answer text, storing the list in qList and returning
     * it.
     */
    public ArrayList<Quetions> loadJSONIQ() {
        qList = new ArrayList<Quetions>();
        InputStream is = null;
        String json = null;
        try {
            int size;
            // Only categories 1 to 4 open an asset, so category must be in that range before this
            // is called.
            if (category == 1)
                is =getAssets().open("sh1.json");
            else if(category == 2)
                is =getAssets().open("sh2.json");
            else if(category == 3)
                is =getAssets().open("sh3.json");
            else if(category == 4)
                is =getAssets().open("sh4.json");
            // available() is taken as the full length and one read fills the buffer; an asset of
            // 2048 bytes gives a 2048-byte buffer.
            size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e1) {
            e1.printStackTrace();
            // On a read failure null is returned, though qList has already been reset to an empty
            // list above.
            return null;
        }
        try {
            JSONObject jsonRootObject = new JSONObject(json);
            // The root must be an object holding the array under "iq"; if it is missing, the
            // JSONException is caught and qList stays empty.
            JSONArray jsonArray = jsonRootObject.getJSONArray("iq");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Quetions quetions = new Quetions();
                // The id value is read and discarded, yet every element must contain it, or
                // getString throws and ends the loop.
                jsonObject.getString("id");
                quetions.setQuestion(jsonObject.getString("q"));
                quetions.setAnswer(jsonObject.getString("answer"));
                qList.add(quetions);
            }
        } catch (JSONException e) {
            // A parse error keeps the entries added before it, so qList may be shorter than the
            // file's array.
            e.printStackTrace();
        }
        return qList;
    }
    /**
     * Schedules a tick at 0 ms and then every 1000 ms on the timer's own thread. Each tick posts
     * its work through handler, which is created here on the main thread, so the dialog, ad and
     * layout are only touched on the main thread.
     */
    private void startTimer() {
        dialog = ProgressDialog.show(SharCutViewActivity.this, null, "please wait...", false, false);
        timer = new Timer();
        timerTicks = 0;
        handler = new Handler();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A tick queued before the timer was cancelled does nothing.
                        if (timer == null) return;
                        timerTicks++;
                        // The first tick runs at once, so timerTicks reaches 11 at about the tenth
                        // second, when the else branch gives up; an ad that loads after 4 s is
                        // shown on tick 5.
                        if(mInterstitialAd.isLoaded())
                        {
                            // Showing the ad does not build the page; onAdClosed does that.
                            mInterstitialAd.show();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                dialog.dismiss();
                            }
                        }
                        // Give up waiting for the ad after about ten seconds
                        else if (timerTicks > 10) {
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = null;
                            dialog.dismiss();
                            // Same rebuild as onAdClosed, used when no ad was shown.
                            setContentView(R.layout.activity_interview_a);
                            IntializingWidgets();
                        }
                    }
                });
            }
        }, 0, 1 * 1000);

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
