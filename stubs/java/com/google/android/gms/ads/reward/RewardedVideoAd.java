package com.google.android.gms.ads.reward;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Google Mobile Ads SDK rewarded video: no video is ever shown. A load succeeds
 * at once and tells the listener; show() opens the stand-in AdActivity, as the service opens its
 * video screen, which reports opened, started, rewarded and closed in the service's order. The
 * host pauses and resumes around it, so the app's flow after a watched video (the formula
 * download) runs.
 */
public final class RewardedVideoAd {
    private RewardedVideoAdListener mListener;
    private boolean mLoaded = false;
    private final Context mContext;

    public RewardedVideoAd(Context context) {
        mContext = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        mLoaded = true;
        if (mListener != null) {
            mListener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        AdActivity.showing = this;
        Intent intent = new Intent(mContext, AdActivity.class);
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /** Called by AdActivity: the video was watched to the end. */
    public void played() {
        if (mListener != null) {
            mListener.onRewardedVideoAdOpened();
            mListener.onRewardedVideoStarted();
            mListener.onRewarded(new RewardItem("reward", 1));
            mListener.onRewardedVideoAdClosed();
        }
    }
}
