package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner, which is not served here. It makes no network call and
 * shows nothing: an empty view that takes no room.
 */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub runs no checks; Google Mobile Ads throws here when the ad size or ad unit id is
     * unset.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
