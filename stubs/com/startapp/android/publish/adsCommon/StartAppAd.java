/* Stand-in for StartApp's interstitial (an ad service, not rebuilt): no network, no splash or exit ad; see the README. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads succeed only after StartAppSDK.init stored a non-empty app id, else fail, without network;
 * shown ads hide themselves after 500 ms.
 */
public class StartAppAd {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface AdEventListener {

        void onReceiveAd(StartAppAd ad);

        void onFailedToReceiveAd(StartAppAd ad);
    }

    public interface AdDisplayListener {

        void adDisplayed(StartAppAd ad);

        void adHidden(StartAppAd ad);
    }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
    }

    public void loadAd(final AdEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (StartAppSDK.appId.isEmpty()) {
                    listener.onFailedToReceiveAd(StartAppAd.this);
                } else {
                    listener.onReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public void showAd(final AdDisplayListener listener) {
        listener.adDisplayed(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.adHidden(StartAppAd.this);
            }
        }, 500);
    }
}
