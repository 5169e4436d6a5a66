/*
 * Lists the topic titles of one category, read from the JSON asset chosen by the p extra, in an
 * animated ListView. Tapping a row opens SharCutViewActivity with the row position as id and the
 * same category. When online, it waits behind a progress dialog for an interstitial ad and builds
 * the list once the ad closes or after about ten one-second ticks. When offline, it shows a retry
 * screen that restarts it.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
 * onCreate, the posted timer ticks and the ad listener share these fields; timer is non-null only
 * while waiting for the ad.
 */
public class ShartCutActivity extends AppCompatActivity {
    TextView qText,aText;
    TextView textview;
    ListView listQuestions;
    ArrayList<Quetions> qList;
    /**
     * Holds the title strings that back the adapter, which loadJSONIQ appends in the same order as
     * qList, so a row position is also that entry's index.
     */
    ArrayList qlistOnly = new ArrayList();
    int category;
    ConnectionDetector detect_connection;
    Timer timer;
    Handler handler;
    int timerTicks = 0;
    ProgressDialog dialog;
    private AdView mAdView1;
    InterstitialAd mInterstitialAd;
    RelativeLayout.LayoutParams layoutparams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_q);
        final ActionBar actionBar = getSupportActionBar();
        textview = new TextView(getApplicationContext());
        layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textview.setLayoutParams(layoutparams);
        textview.setText("ముఖ్యాంశాలు");
        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(25f);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textview);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1B66B1")));

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Without extras the activity stops after setting up the title bar; category stays 0 and
        // neither the ad wait nor the list runs.
        if (b == null) {
            return;
        }
        // Parsed from a string extra; non-numeric text makes parseInt throw NumberFormatException.
        category = Integer.parseInt(b.getString("p"));
        detect_connection = new ConnectionDetector(ShartCutActivity.this);
        if ( detect_connection.isConnectingToInternet()){
            // The first tick is posted to the main thread and runs only after onCreate returns, by
            // which point mInterstitialAd is assigned.
            startTimer();
            mInterstitialAd=new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adreq = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adreq);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    setContentView(R.layout.activity_interview_q);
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
            // Widgets are built on the list layout, then the content is replaced by the retry
            // screen.
            IntializingWidgets();
            setContentView(R.layout.net);
            ImageView img = (ImageView)findViewById(R.id.netImg);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarting with the same intent keeps the p extra and repeats the connection
                    // check.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Loads the banner ad, fills qlistOnly from the JSON asset and attaches an adapter that shows
     * and animates each title.
     */
    public void IntializingWidgets(){

        mAdView1 = (AdView) findViewById(R.id.adView);
        AdRequest adRequestVal = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequestVal);
        listQuestions = (ListView)findViewById(R.id.listQ);
        loadJSONIQ();
        // The adapter wraps qlistOnly directly, so the rows are exactly the titles loadJSONIQ
        // added.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ShartCutActivity.this, android.R.layout.simple_expandable_list_item_1,
                android.R.id.text1, qlistOnly) {
            // Position of the previous getView call; starting at -1 makes the first rows slide in
            // from below.
            int mLastPosition = -1;

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView textView = (TextView) view.findViewById(android.R.id.text1);

                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                // Slide the row in from below when scrolling down, from above when scrolling up
                view.setTranslationY(mLastPosition <= position ? 500 : -500);
                // The row starts 500 pixels off and settles at 0 over 300 ms with deceleration;
                // after position 8, a request for position 7 starts at -500.
                view.animate().setInterpolator(new DecelerateInterpolator(1.0f)).translationY(0).setDuration(300).setListener(null);
                // Keep the last position the item was displayed in
                mLastPosition = position;
                return view;
            }
        };
        listQuestions.setAdapter(dataAdapter);
        listQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SharCutViewActivity reads the same JSON asset for this category, so position
                // picks the same entry there; category goes as a string because that activity
                // parses p with Integer.parseInt.
                Intent i = new Intent(ShartCutActivity.this,SharCutViewActivity.class);
                i.putExtra("id",position);
                i.putExtra("p",String.valueOf(category));
                startActivity(i);
            }

        });
    }


    /**
     * Same parsing as in SharCutViewActivity, but it also appends each q string to qlistOnly for
     * the adapter.
     */
    public ArrayList<Quetions> loadJSONIQ() {
        qList = new ArrayList<Quetions>();
        InputStream is = null;
        String json = null;
        try {
            int size;
            if (category == 1)
                is =getAssets().open("sh1.json");
            else if(category == 2)
                is =getAssets().open("sh2.json");
            else if(category == 3)
                is =getAssets().open("sh3.json");
            else if(category == 4)
                is =getAssets().open("sh4.json");
            // The whole asset is read in one call, with the buffer sized by available().
            size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        }
        try {
            JSONObject jsonRootObject = new JSONObject(json);
            JSONArray jsonArray = jsonRootObject.getJSONArray("iq");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Quetions quetions = new Quetions();
                // Every element must hold id even though its value is unused; a missing key throws
                // and ends the loop, keeping earlier entries.
                jsonObject.getString("id");
                quetions.setQuestion(jsonObject.getString("q"));
                qlistOnly.add(jsonObject.getString("q"));
                quetions.setAnswer(jsonObject.getString("answer"));
                qList.add(quetions);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qList;
    }
    /**
     * Polls once per second from a timer thread and hands each tick to the main thread through
     * handler. It shows the ad as soon as it is loaded, or rebuilds the list after the eleventh
     * tick, about ten seconds in.
     */
    private void startTimer() {
        dialog = ProgressDialog.show(ShartCutActivity.this, null, "please wait...", false, false);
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
                        if(mInterstitialAd.isLoaded())
                        {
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
                            // Same rebuild as onAdClosed, used when no ad was shown in time.
                            setContentView(R.layout.activity_interview_q);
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
