package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for the Google Mobile Ads SDK's full-screen ad screen: it shows no ad. A rewarded video
 * opens it, so the host activity pauses and resumes around the video as with the service; it
 * reports the video as watched and closes at once.
 */
public final class AdActivity extends Activity {
    /** The rewarded video that opened this screen. */
    public static RewardedVideoAd showing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RewardedVideoAd ad = showing;
        showing = null;
        if (ad != null) {
            ad.played();
        }
        finish();
    }
}
