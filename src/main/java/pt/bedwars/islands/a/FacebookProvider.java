/*
 * Drives one Facebook Audience Network interstitial per provider instance. load creates it with
 * the placement id, maps loaded, error, displayed and dismissed to the listener's loaded, failed,
 * opened and closed, then starts loading. show needs that load to have run and reports showed
 * itself. getBanner builds an AdView straight from the id.
 */
package pt.bedwars.islands.a;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import pt.bedwars.islands.b.AdUnit;

/**
 * Loads and shows Facebook Audience Network interstitials, and makes its banners.
 */
public class FacebookProvider extends AdProvider {

    private InterstitialAd interstitialAd;

    @Override
    public void load(Activity activity, final AdUnit adUnit) {
        listener.onAdInit(adUnit);
        // The unit is captured by the listener below, so every event reports the unit this load
        // was called with.
        interstitialAd = new InterstitialAd(activity, adUnit.getPlacementId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                listener.onAdLoaded(adUnit);
            }

            @Override
            public void onError(InterstitialAd ad) {
                listener.onAdFailed(adUnit);
            }

            @Override
            public void onInterstitialDisplayed(InterstitialAd ad) {
                // Facebook's displayed event is what counts as opened here.
                listener.onAdOpened(adUnit);
            }

            @Override
            public void onInterstitialDismissed(InterstitialAd ad) {
                // Dismissed maps to closed, which in BaseAdActivity clears the pending ad.
                listener.onAdClosed(adUnit);
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void show(AdUnit adUnit) {
        interstitialAd.show();
        // Showed is sent by this method, not by a Facebook event.
        listener.onAdShowed(adUnit);
    }

    @Override
    public View getBanner(Activity activity, String bannerId) {
        return new AdView(activity, bannerId);
    }
}
