/*
 * Holds the splash settings as plain fields that initSplash sets and AwesomeSplash's onCreate then
 * reads back, so any setting left unset stays zero or null.
 */
package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

/**
 * Stand-in for AwesomeSplash's settings (com.viksaa.sssplash.lib), which are not served here,
 * written from SplashActivity's calls. Colours are colour resource ids. The circular reveal and
 * the path drawing are not played by this stand-in, so their settings are taken and not kept.
 */
public class ConfigSplash {
    private int backgroundColor;
    private int logoSplash;
    private int animLogoSplashDuration;
    private Techniques animLogoSplashTechnique;
    private String titleSplash;
    private int titleTextColor;
    private float titleTextSize;
    private int animTitleDuration;
    private Techniques animTitleTechnique;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getLogoSplash() {
        return logoSplash;
    }

    public void setLogoSplash(int logoSplash) {
        this.logoSplash = logoSplash;
    }

    public int getAnimLogoSplashDuration() {
        return animLogoSplashDuration;
    }

    public void setAnimLogoSplashDuration(int animLogoSplashDuration) {
        this.animLogoSplashDuration = animLogoSplashDuration;
    }

    public Techniques getAnimLogoSplashTechnique() {
        return animLogoSplashTechnique;
    }

    public void setAnimLogoSplashTechnique(Techniques animLogoSplashTechnique) {
        this.animLogoSplashTechnique = animLogoSplashTechnique;
    }

    public String getTitleSplash() {
        return titleSplash;
    }

    public void setTitleSplash(String titleSplash) {
        this.titleSplash = titleSplash;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public int getAnimTitleDuration() {
        return animTitleDuration;
    }

    public void setAnimTitleDuration(int animTitleDuration) {
        this.animTitleDuration = animTitleDuration;
    }

    public Techniques getAnimTitleTechnique() {
        return animTitleTechnique;
    }

    public void setAnimTitleTechnique(Techniques animTitleTechnique) {
        this.animTitleTechnique = animTitleTechnique;
    }

    public void setAnimCircularRevealDuration(int animCircularRevealDuration) {
    }

    public void setRevealFlagX(int revealFlagX) {
    }

    public void setRevealFlagY(int revealFlagY) {
    }

    public void setOriginalWidth(int originalWidth) {
    }

    public void setAnimPathStrokeDrawingDuration(int animPathStrokeDrawingDuration) {
    }

    public void setPathSplashStrokeSize(int pathSplashStrokeSize) {
    }

    public void setPathSplashStrokeColor(int pathSplashStrokeColor) {
    }

    public void setAnimPathFillingDuration(int animPathFillingDuration) {
    }

    public void setPathSplashFillColor(int pathSplashFillColor) {
    }
}
