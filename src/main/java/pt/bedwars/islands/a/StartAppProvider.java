package pt.bedwars.islands.a;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import pt.bedwars.islands.b.AdUnit;

/**
 * Loads and shows StartApp interstitials, and makes StartApp banners. A StartApp unit's placement
 * id is the app id that the SDK is set up with.
 */
public class StartAppProvider extends AdProvider {

    private StartAppAd startAppAd;
    private AdUnit loadedUnit;

    @Override
    public void load(Activity activity, final AdUnit adUnit) {
        listener.onAdInit(adUnit);
        loadedUnit = adUnit;
        StartAppSDK.init(activity, adUnit.getPlacementId(), true);
        startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(new StartAppAd.AdEventListener() {
            @Override
            public void onReceiveAd(StartAppAd ad) {
                listener.onAdLoaded(adUnit);
            }

            @Override
            public void onFailedToReceiveAd(StartAppAd ad) {
                listener.onAdFailed(adUnit);
            }
        });
    }

    @Override
    public void show(AdUnit adUnit) {
        // The display events belong to the unit this provider loaded.
        startAppAd.showAd(new StartAppAd.AdDisplayListener() {
            @Override
            public void adDisplayed(StartAppAd ad) {
                listener.onAdOpened(loadedUnit);
            }

            @Override
            public void adHidden(StartAppAd ad) {
                listener.onAdClosed(loadedUnit);
            }
        });
        listener.onAdShowed(adUnit);
    }

    @Override
    public View getBanner(Activity activity, String bannerId) {
        return new Banner(activity);
    }
}
