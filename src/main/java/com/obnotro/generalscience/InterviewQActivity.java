/*
 * Lists the questions of one category, read from its JSON asset, and opens InterviewAActivity for
 * the tapped one. The category arrives as the "p" string extra and is passed on unchanged, with
 * the tapped position as "id". Both activities parse the same file in the same order, so that
 * position is the question's index there. As in InterviewAActivity, an online start waits behind a
 * dialog for an interstitial ad, polled each second, before IntializingWidgets fills the list, and
 * an offline start shows a retry screen.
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

public class InterviewQActivity extends AppCompatActivity {
    private AdView mAdView1;
    InterstitialAd mInterstitialAd;
    ConnectionDetector detect_connection;
    ProgressDialog dialog;
    Handler handler;
    Timer timer;
    TextView textview,qText,aText;
    /**
     * Holds only the question texts, in file order; the adapter displays this list, so row
     * positions match qList indices.
     */
    ArrayList qlistOnly = new ArrayList();
    RelativeLayout.LayoutParams layoutparams;
    ListView listQuestions;
    /**
     * Kept as the raw "p" string: it is parsed with Integer.parseInt to choose the file and
     * forwarded as-is, so the answer screen parses it the same way.
     */
    String category;
    ArrayList<Quetions> qList;
    int elapsedSeconds = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_q);


            ActionBar mActionBar = getSupportActionBar();

        textview = new TextView(getApplicationContext());
        layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textview.setLayoutParams(layoutparams);
        textview.setText("సైన్స్");

        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(25);
        mActionBar.setDisplayOptions(mActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(textview);
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1B66B1")));
        Bundle bundle = getIntent().getExtras();
        // Without extras the activity stops setup here, leaving the empty layout with no ad wait
        // and no list.
        if(bundle == null){
            return;
        }else
        {
            category = bundle.getString("p");


        }

        detect_connection = new ConnectionDetector(this);
        if(detect_connection.isConnectingToInternet()){
            // The timer's first tick is posted to the main thread and so runs only after onCreate
            // finishes, by which time mInterstitialAd has been created below.
            startTimer();
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    super.onAdClosed();
                    // When the ad was shown, the layout and list are rebuilt here, since the timer
                    // has stopped by then.
                    setContentView(R.layout.activity_interview_q);
                    IntializingWidgets();
                }
                @Override
                public void onAdFailedToLoad(int i) {

                    super.onAdFailedToLoad(i);

                }
            });
        }else {
            setContentView(R.layout.net);
            ImageView reTurn = (ImageView)findViewById(R.id.netImg);
            reTurn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarting with the same intent repeats the connection check with the same
                    // category.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });
        }
    }
    public void IntializingWidgets() {
        mAdView1 = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
        listQuestions = (ListView) findViewById(R.id.listQ);

        // Fills qlistOnly, which the adapter below reads; the return value is not needed.
        loadJSONIQ();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(InterviewQActivity.this, android.R.layout.simple_expandable_list_item_1, android.R.id.text1, qlistOnly) {

            // Last position handed to getView, starting at -1 so the first rows count as moving
            // down.
            int mLastPosition = -1;

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                // Rows at or after the last position start 500 px below and slide up; other rows
                // start 500 px above. For example, after row 7 is shown, row 8 enters from below
                // and row 6 from above, matching the scroll direction.
                view.setTranslationY(mLastPosition <= position ? 500 : -500);

                // Each bind animates the row back to its resting position over 300 ms, slowing at
                // the end.
                view.animate()
                        .setInterpolator(new DecelerateInterpolator(1.0f))
                        .translationY(0)
                        .setDuration(300l)
                        .setListener(null);

                mLastPosition = position;

                return view;
            }
        };

        listQuestions.setAdapter(adapter);

        listQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(InterviewQActivity.this, InterviewAActivity.class);
                intent.putExtra("id", position);
                intent.putExtra("p", category);
                startActivity(intent);
            }
        });
    }
    /**
     * Same parsing as in InterviewAActivity, except each question text is also appended to
     * qlistOnly for display.
     */
    public ArrayList<Quetions> loadJSONIQ() {
        qList = new ArrayList<Quetions>();
        String json = null;
        try {
            InputStream is = null;
         // Each comparison parses category again; a non-numeric value throws
         // NumberFormatException, which the IOException handler does not catch.
         if(Integer.parseInt(category) ==1){
              is = getAssets().open("iq.json");
          }else if(Integer.parseInt(category) ==2){
              is = getAssets().open("iq2.json");
          }else if(Integer.parseInt(category) ==3){
              is = getAssets().open("iq3.json");
          }else if(Integer.parseInt(category) ==4){
              is = getAssets().open("iq4.json");
          }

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
            JSONObject obj = new JSONObject(json);
            JSONArray questionArray = obj.getJSONArray("iq");

            for (int i = 0; i < questionArray.length(); i++) {
                JSONObject c = questionArray.getJSONObject(i);
                Quetions model = new Quetions();

                // Only checks that the id key is present; a missing id ends the loop through
                // JSONException.
                c.getString("id");
               model.setQuestion(c.getString("q"));
                // Added before the answer is read, so an entry missing "answer" still leaves its
                // question in qlistOnly but not in qList.
                qlistOnly.add(c.getString("q"));
                model.setAnswer(c.getString("answer"));
                qList.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qList;
    }
    /**
     * Same waiting logic as in InterviewAActivity: a non-cancelable dialog and a tick every
     * second, showing the ad once it has loaded or giving up after 11 ticks and building the list.
     */
    private void startTimer() {
        dialog = ProgressDialog.show(this, null,
                "please wait...", false, false);
        timer = new Timer();
        elapsedSeconds = 0;
        handler = new Handler();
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


                            // Showing the ad ends the wait; the list is built later in onAdClosed.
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
                                // After more than ten ticks without an ad, the list is shown
                                // directly.
                                if(timer!=null)
                                {
                                    timer.cancel();

                                }
                                timer = null;
                                dialog.dismiss();
                                setContentView(R.layout.activity_interview_q);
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
