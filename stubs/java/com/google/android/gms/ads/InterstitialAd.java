package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK full-screen ad: it never shows an ad. A load succeeds at
 * once, so isLoaded() turns true as with the service, and show() displays nothing.
 */
public final class InterstitialAd {
    private final Context mContext;
    private String mAdUnitId;
    private boolean mLoaded = false;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /** Shows nothing; the ad is used up, as a shown one would be. */
    public void show() {
        mLoaded = false;
    }
}
