package pt.bedwars.islands.b;

/**
 * Told by the config fetch when the ad configuration is in place.
 */
public interface AdListener {

    /**
     * The config is fetched and saved: the ads can be loaded.
     */
    void onAdsReady();

    /**
     * There are no ads to load.
     */
    void onNoAds();
}
