/*
 * Drives one AppNext interstitial per provider instance. load creates it with the unit's placement
 * id, forwards its callbacks as loaded, failed, opened and closed, and starts the load. show,
 * which needs load first, displays it and reports showed itself. getBanner returns a BannerView
 * set to the given placement.
 */
package pt.bedwars.islands.a;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerView;

import pt.bedwars.islands.b.AdUnit;

/**
 * Loads and shows AppNext interstitials, and makes AppNext banners.
 */
public class AppNextProvider extends AdProvider {

    private Interstitial interstitial;

    @Override
    public void load(Activity activity, final AdUnit adUnit) {
        listener.onAdInit(adUnit);
        // The placement id goes into the constructor; AppNext has no separate setter used here.
        interstitial = new Interstitial(activity, adUnit.getPlacementId());
        interstitial.setAdCallbacks(new Interstitial.AdCallbacks() {
            @Override
            public void adLoaded(String bannerId) {
                listener.onAdLoaded(adUnit);
            }

            @Override
            public void onError(String error) {
                // Any error text maps to FAILED; the text itself is not passed on.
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
        interstitial.loadAd();
    }

    @Override
    public void show(AdUnit adUnit) {
        interstitial.showAd();
        // Reported right after showAd returns rather than from an AppNext callback.
        listener.onAdShowed(adUnit);
    }

    @Override
    public View getBanner(Activity activity, String bannerId) {
        BannerView bannerView = new BannerView(activity);
        bannerView.setPlacementId(bannerId);
        return bannerView;
    }
}
