package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Google Mobile Ads SDK rewarded video: no video is ever shown. A load succeeds
 * at once and tells the listener; show() reports opened, started, rewarded and closed in the
 * service's order, so the app's flow after a watched video (the formula download) runs.
 */
public final class RewardedVideoAd {
    private RewardedVideoAdListener mListener;
    private boolean mLoaded = false;

    public RewardedVideoAd() {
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
        if (mListener != null) {
            mListener.onRewardedVideoAdOpened();
            mListener.onRewardedVideoStarted();
            mListener.onRewarded(new RewardItem("reward", 1));
            mListener.onRewardedVideoAdClosed();
        }
    }
}
