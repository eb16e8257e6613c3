package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for a Google Mobile Ads interstitial: loaded once loadAd is called; showing it starts
 * the ad screen with the unit id, after which it is no longer loaded. No network, no ad.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once, request ignored; the real interstitial loads asynchronously from the
        // network.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        context.startActivity(new Intent("com.google.android.gms.ads.SHOW_INTERSTITIAL").putExtra("adUnitId", adUnitId));
    }
}
