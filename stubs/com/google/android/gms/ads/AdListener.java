package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' listener, which is not served here. Its callbacks do nothing. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
