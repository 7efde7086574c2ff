package pt.bedwars.islands.a;

import android.app.Activity;
import android.view.View;

import pt.bedwars.islands.b.AdUnit;

/**
 * Drives one ad network's SDK: loads and shows an interstitial, and makes its banner.
 */
public abstract class AdProvider {

    public AdLoadListener listener;

    /**
     * Starts loading the unit's interstitial; the listener hears init, then loaded or failed.
     */
    public abstract void load(Activity activity, AdUnit adUnit);

    /**
     * Shows the loaded interstitial; the listener hears opened and showed, then closed.
     */
    public abstract void show(AdUnit adUnit);

    public abstract View getBanner(Activity activity, String bannerId);

    /**
     * The provider of the named network; an unknown name or DUMMY throws IllegalArgumentException.
     */
    public static AdProvider forNetwork(String network) {
        switch (AdNetwork.valueOf(network)) {
            case ADMOB:
                return new AdMobProvider();
            case STARTAPP:
                return new StartAppProvider();
            case FACEBOOK:
                return new FacebookProvider();
            case APPNEXT:
                return new AppNextProvider();
            default:
                throw new IllegalArgumentException(network);
        }
    }
}
