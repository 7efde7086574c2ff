/* Stand-in for AppNext's interstitial (an ad service, not rebuilt): no network; see the README. */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Interstitial {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdCallbacks callbacks;

    public interface AdCallbacks {

        void adLoaded(String bannerId);

        void onError(String error);

        void onAdOpened();

        void onAdClosed();
    }

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdCallbacks(AdCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (placementId.isEmpty()) {
                    callbacks.onError("No placement id");
                } else {
                    callbacks.adLoaded(placementId);
                }
            }
        });
    }

    public void showAd() {
        callbacks.onAdOpened();
        // Here the ad closes by itself after 500 ms; a real AppNext interstitial closes when the
        // user dismisses it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callbacks.onAdClosed();
            }
        }, 500);
    }
}
