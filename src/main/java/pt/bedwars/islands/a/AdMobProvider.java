/*
 * Wraps one AdMob interstitial per provider instance. load builds the interstitial from the unit's
 * placement id and turns each AdMob event into the matching listener call. show displays it and
 * reports showed itself. getBanner only makes an AdView with the given id. The listener must be
 * set before load, and load must come before show, or the field is still null.
 */
package pt.bedwars.islands.a;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import pt.bedwars.islands.b.AdUnit;

/**
 * Loads and shows AdMob interstitials, and makes AdMob banners.
 */
public class AdMobProvider extends AdProvider {

    private InterstitialAd interstitialAd;

    @Override
    public void load(Activity activity, final AdUnit adUnit) {
        // Init is reported before the SDK object exists, so a unit is INIT even if the constructor
        // below throws.
        listener.onAdInit(adUnit);
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnit.getPlacementId());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded(adUnit);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is dropped: every load failure becomes the same FAILED state.
                listener.onAdFailed(adUnit);
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpened(adUnit);
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed(adUnit);
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void show(AdUnit adUnit) {
        interstitialAd.show();
        // Showed comes from this call, not from an AdMob event, so it is reported as soon as show
        // returns.
        listener.onAdShowed(adUnit);
    }

    @Override
    public View getBanner(Activity activity, String bannerId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerId);
        return adView;
    }
}
