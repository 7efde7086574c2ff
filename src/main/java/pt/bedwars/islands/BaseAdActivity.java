package pt.bedwars.islands;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import pt.bedwars.islands.a.AdLoadListener;
import pt.bedwars.islands.a.AdProvider;
import pt.bedwars.islands.b.AdConfig;
import pt.bedwars.islands.b.AdState;
import pt.bedwars.islands.b.AdUnit;
import pt.bedwars.islands.c.NetworkUtils;

/**
 * The guide screens' base: loads the ads of the screen's page from the config that the splash
 * saved, shows the first that loads, and puts the configured banner into the screen.
 */
public abstract class BaseAdActivity extends AppCompatActivity implements AdLoadListener {

    /**
     * The flag in the app_name preferences that keeps the rating dialog coming.
     */
    protected static final String ratingKey = "ratingKey";
    /**
     * What the user asked for; a screen acts on it at once, or when the pending ad closes.
     */
    protected String nextAction = "";
    protected ViewGroup adLayout;
    /**
     * The config that the splash saved, or null when none is saved.
     */
    protected AdConfig adSource;
    private final Map<AdUnit, AdProvider> providers = new HashMap<>();
    private AdUnit pendingAd;
    private boolean awaitingFirstLoad = true;

    /**
     * Creates the activity and loads the units of the given page; the screen sets its layout.
     */
    protected void initBase(Bundle savedInstanceState, int layoutId, Integer pageIndex) {
        super.onCreate(savedInstanceState);
        adSource = new Gson().fromJson(NetworkUtils.getString(this, "app_preferences"), AdConfig.class);
        if (adSource == null) {
            return;
        }
        // As in the splash, a page that the config does not have falls back to page 0.
        int[][] pages = adSource.getAdUnitPages();
        for (int adId : pages[pageIndex < pages.length ? pageIndex : 0]) {
            for (AdUnit adUnit : adSource.getAdUnits()) {
                if (adUnit.getId() == adId) {
                    try {
                        AdProvider provider = AdProvider.forNetwork(adUnit.getNetwork());
                        provider.listener = this;
                        providers.put(adUnit, provider);
                        provider.load(this, adUnit);
                    } catch (IllegalArgumentException ex) {
                        // A unit of an unknown network loads nothing.
                    }
                }
            }
        }
    }

    /**
     * The ad that is showing and has not closed yet, or null.
     */
    protected AdUnit getPendingAd() {
        return pendingAd;
    }

    protected void showAd(String bannerType, String bannerId) {
        adLayout.addView(AdProvider.forNetwork(bannerType).getBanner(this, bannerId));
    }

    protected void trackAd(AdUnit adUnit) {
        Log.i("BaseAdActivity", "Ad closed: " + adUnit.getNetwork() + " " + adUnit.getId());
    }

    @Override
    public void onAdLoaded(AdUnit adUnit) {
        adUnit.setState(AdState.LOADED);
        // Only the first unit that loads is shown; it stays pending until it closes.
        if (awaitingFirstLoad) {
            awaitingFirstLoad = false;
            pendingAd = adUnit;
            providers.get(adUnit).show(adUnit);
        }
    }

    @Override
    public void onAdClosed(AdUnit adUnit) {
        adUnit.setState(AdState.CLOSED);
        pendingAd = null;
    }

    @Override
    public void onAdInit(AdUnit adUnit) {
        adUnit.setState(AdState.INIT);
    }

    @Override
    public void onAdFailed(AdUnit adUnit) {
        adUnit.setState(AdState.FAILED);
    }

    @Override
    public void onAdOpened(AdUnit adUnit) {
        adUnit.setState(AdState.OPENED);
    }

    @Override
    public void onAdShowed(AdUnit adUnit) {
        adUnit.setState(AdState.SHOWED);
    }
}
