package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK: no ad is ever shown. The reward handed to
 * RewardedVideoAdListener.onRewarded; the app reads nothing from it.
 */
public final class RewardItem {
    private final String type;
    private final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
