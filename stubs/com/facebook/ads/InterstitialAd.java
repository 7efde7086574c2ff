/* Stand-in for Facebook Audience Network's interstitial (an ad service, not rebuilt): no network; see the README. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * No network request: an empty placement id fails, any other loads; show dismisses itself after
 * 500 ms instead of waiting for the user.
 */
public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (placementId.isEmpty()) {
                    adListener.onError(InterstitialAd.this);
                } else {
                    adListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public void show() {
        adListener.onInterstitialDisplayed(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adListener.onInterstitialDismissed(InterstitialAd.this);
            }
        }, 500);
    }
}
