package pt.bedwars.islands.a;

import pt.bedwars.islands.b.AdUnit;

/**
 * Told by a provider how the unit it drives is doing.
 */
public interface AdLoadListener {

    void onAdInit(AdUnit adUnit);

    void onAdLoaded(AdUnit adUnit);

    void onAdFailed(AdUnit adUnit);

    void onAdOpened(AdUnit adUnit);

    void onAdShowed(AdUnit adUnit);

    void onAdClosed(AdUnit adUnit);
}
