package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK: no ad is ever shown. The callbacks the app overrides,
 * no more, so its anonymous listener compiles as written.
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
