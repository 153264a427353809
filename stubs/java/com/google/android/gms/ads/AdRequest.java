package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: no ad is ever requested or shown. A request carries
 * nothing; it only exists so the app's ad calls compile and run.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
