package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: no ad is ever shown. Only the sizes the app names exist,
 * with the service's width and height in dp (-1 = full width, -2 = height chosen by the screen).
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
