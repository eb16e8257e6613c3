package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads banner size in dp.
 */
public class AdSize {
    /**
     * The standard banner, 320x50.
     */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored banner as wide as widthDp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Fixed height 50, context ignored; real adaptive banners vary height by device.
        return new AdSize(widthDp, 50);
    }
}
