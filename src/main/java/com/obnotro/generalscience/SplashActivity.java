/*
 * Builds the app's launch animation through the AwesomeSplash base class. initSplash sets a
 * centered custom title in the action bar and fills ConfigSplash with the circular reveal,
 * bouncing logo, path stroke and fill, and flipping title text. When the base class reports its
 * animations done, animationsFinished opens MainActivity and finishes this activity.
 */
package com.obnotro.generalscience;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public class SplashActivity extends AwesomeSplash {

    /**
     * The action bar must exist here, since getSupportActionBar's result is used without a null
     * check.
     */
    @Override
    public void initSplash(ConfigSplash configSplash) {
        final ActionBar actionBar = getSupportActionBar();
        TextView textview = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textview.setLayoutParams(layoutparams);
        textview.setText("Sample Studio");
        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(25f);
        // Showing only the custom view puts the centered white title in place of the default one.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textview);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#303F9F")));
        //Customize Circular Reveal
        configSplash.setBackgroundColor(R.color.colorPrimary);
        configSplash.setAnimCircularRevealDuration(2000); //int ms
        configSplash.setRevealFlagX(4);
        configSplash.setRevealFlagY(2);

        // The logo bounces in for 2000 ms; the same drawable is set again below for the path
        // section.
        configSplash.setLogoSplash(R.drawable.logo);
        configSplash.setAnimLogoSplashDuration(2000); //int ms
        configSplash.setAnimLogoSplashTechnique(Techniques.Bounce);

        //Customize Path
        configSplash.setLogoSplash(R.drawable.logo);
        configSplash.setOriginalWidth(600); //in pixels
        configSplash.setOriginalWidth(600); //in pixels
        // Stroke drawing and path filling are each given 3000 ms.
        configSplash.setAnimPathStrokeDrawingDuration(3000);
        configSplash.setPathSplashStrokeSize(3);
        configSplash.setPathSplashStrokeColor(R.color.colorAccent);
        configSplash.setAnimPathFillingDuration(3000);
        configSplash.setPathSplashFillColor(R.color.colorPrimaryDark); //path object filling color


        //Customize Title
        configSplash.setTitleSplash("సైన్స్");
        configSplash.setTitleTextColor(R.color.colorWhite);
        configSplash.setTitleTextSize(30f); //float value
        // The title flips in with FlipInX over 3000 ms.
        configSplash.setAnimTitleDuration(3000);
        configSplash.setAnimTitleTechnique(Techniques.FlipInX);
    }

    /**
     * Calling finish after startActivity takes the splash off the back stack, so pressing Back in
     * MainActivity does not return to it.
     */
    @Override
    public void animationsFinished() {
        Intent i = new Intent(SplashActivity.this,MainActivity.class);
        startActivity(i);
        finish();
    }
}
