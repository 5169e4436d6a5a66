package com.viksaa.sssplash.lib.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

/**
 * Stand-in for AwesomeSplash (com.viksaa.sssplash.lib), which is not served here, written from
 * SplashActivity's calls alone. It lets initSplash fill the settings, shows the background colour,
 * logo and title, plays the logo's animation and then the title's with their Techniques and
 * durations (com.daimajia.androidanimations does the animating), and then calls
 * animationsFinished().
 */
public abstract class AwesomeSplash extends AppCompatActivity {

    public abstract void initSplash(ConfigSplash configSplash);

    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ConfigSplash configSplash = new ConfigSplash();
        initSplash(configSplash);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(ContextCompat.getColor(this, configSplash.getBackgroundColor()));
        ImageView logo = new ImageView(this);
        logo.setImageResource(configSplash.getLogoSplash());
        final TextView title = new TextView(this);
        title.setText(configSplash.getTitleSplash());
        title.setTextColor(ContextCompat.getColor(this, configSplash.getTitleTextColor()));
        title.setTextSize(configSplash.getTitleTextSize());
        title.setGravity(Gravity.CENTER);
        // The title shows once the logo's animation ends and its own begins.
        title.setVisibility(View.INVISIBLE);
        layout.addView(logo);
        layout.addView(title);
        setContentView(layout);
        YoYo.with(configSplash.getAnimLogoSplashTechnique())
                .duration(configSplash.getAnimLogoSplashDuration())
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        title.setVisibility(View.VISIBLE);
                        YoYo.with(configSplash.getAnimTitleTechnique())
                                .duration(configSplash.getAnimTitleDuration())
                                .onEnd(new YoYo.AnimatorCallback() {
                                    @Override
                                    public void call(Animator animator) {
                                        animationsFinished();
                                    }
                                })
                                .playOn(title);
                    }
                })
                .playOn(logo);
    }
}
