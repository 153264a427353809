package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK banner: an empty view that never shows an ad. It can be
 * created in code or inflated from layout XML; a load succeeds at once and draws nothing.
 */
public class AdView extends FrameLayout {
    private AdSize mAdSize;
    private String mAdUnitId;
    private boolean mLoaded = false;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mLoaded = false;
    }
}
