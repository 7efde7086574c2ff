/*
 * Startup screen. It fetches an ad configuration, may show a cross-promotion, and shows one
 * interstitial before handing over to the main or install screen. onCreate decodes the config URL
 * and runs ConfigTask when online, or shows a retry button when offline. ConfigTask parses and
 * saves the config, sets up the promotion frame and calls onAdsReady, which picks the units of the
 * first page and starts a provider for each; provider callbacks record each unit's state in
 * adUnits. The first load starts DelayTask, which shows the first loaded unit; closing that ad, or
 * every unit failing, launches the next screen when no promotion is configured.
 */
package pt.bedwars.islands;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;

import pt.bedwars.islands.a.AdLoadListener;
import pt.bedwars.islands.a.AdMobProvider;
import pt.bedwars.islands.a.AdNetwork;
import pt.bedwars.islands.a.AdProvider;
import pt.bedwars.islands.a.AppNextProvider;
import pt.bedwars.islands.a.FacebookProvider;
import pt.bedwars.islands.a.StartAppProvider;
import pt.bedwars.islands.b.AdConfig;
import pt.bedwars.islands.b.AdListener;
import pt.bedwars.islands.b.AdState;
import pt.bedwars.islands.b.AdUnit;
import pt.bedwars.islands.c.AdConfigUrlBuilder;
import pt.bedwars.islands.c.NetworkUtils;

public class SplashScreenActivity extends AppCompatActivity implements AdLoadListener, AdListener {

    /**
     * Page of config.getAdUnitPages() used here; loadAdUnits falls back to page 0 for any index
     * past the end.
     */
    private static final Integer firstAdIndex = 0;
    /**
     * Milliseconds between the first successful load and the call to showLoadedAd.
     */
    private static final Integer interstitialDelayMs = 1350;
    public AdLoadListener adLoadListener = null;
    public AdListener adListener = null;
    /**
     * Every configured unit keyed by id, rebuilt on each loadAdUnits call.
     */
    private Map<Integer, AdUnit> adUnitsById;
    /**
     * True until the first unit loads or the screen hands over without an ad; it keeps DelayTask
     * from being started twice and keeps launchIfNoAdCanShow from launching after a load.
     */
    private boolean awaitingFirstLoad = true;
    /**
     * One instance per network, kept so showLoadedAd can show a unit through the provider that
     * loaded it.
     */
    private AdProvider admobProvider;
    private AdProvider startAppProvider;
    private AdProvider facebookProvider;
    private AdProvider appNextProvider;
    /**
     * Units of the chosen page in page order; showLoadedAd shows the first one in LOADED state.
     */
    private List<AdUnit> adUnits;
    /**
     * Null until fetchConfig parses a response; launchNextScreen treats null as "go to the main
     * screen".
     */
    private AdConfig config;
    private ImageView logoImage;
    private TextView titleTextView;
    private RelativeLayout loadingLayout;
    private Button retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loading_activity);
        adLoadListener = this;
        adListener = this;
        retryButton = findViewById(R.id.buttonRetryConnection);
        loadingLayout = findViewById(R.id.relativeLayoutLoading);
        titleTextView = findViewById(R.id.titleSplashTextView);
        logoImage = findViewById(R.id.imageViewLogo);

        try {
            // Any failure while decoding the URL or starting the task lands in the catch below,
            // which skips ads and opens the main screen because config is still null.
            String adConfigUrl = new AdConfigUrlBuilder(getString(R.string.fontNaturaKey)).decode(getString(R.string.server_url));
            if (NetworkUtils.isConnected(this)) {
                ConfigTask configTask = new ConfigTask();
                configTask.listener = this;
                // The download runs off the UI thread, and its result comes back through
                // applyConfig on the UI thread.
                configTask.execute(new String[]{adConfigUrl});
            } else {
                Toast.makeText(this, getString(R.string.noInternetConnection), Toast.LENGTH_LONG).show();
                retryButton.setVisibility(View.VISIBLE);
                // Each tap checks connectivity again; the button hides only when the fetch is
                // actually restarted.
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isConnected(SplashScreenActivity.this)) {
                            retryButton.setVisibility(View.INVISIBLE);
                            ConfigTask configTask = new ConfigTask();
                            configTask.listener = SplashScreenActivity.this;
                            configTask.execute(new String[]{adConfigUrl});
                        } else {
                            Toast.makeText(SplashScreenActivity.this, getString(R.string.noInternetConnection), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            launchNextScreen();
        }
    }

    @Override
    public void onAdsReady() {
        loadAdUnits(firstAdIndex);
        // Each unit gets its own provider call; failures in initAdProvider report back through
        // onAdFailed.
        for (final AdUnit adUnit : adUnits) {
            initAdProvider(adUnit);
        }
        // Covers an empty page. For example, when fetchConfig returned null, loadAdUnits fails on
        // config, adUnits stays empty, no callback will ever come, and this call opens the main
        // screen.
        launchIfNoAdCanShow();
    }

    @Override
    public void onAdLoaded(AdUnit adUnit) {
        adUnit.setState(AdState.LOADED);
        replaceAdUnit(adUnit);

        // Only the first load schedules a show; later loads just record their state.
        if (awaitingFirstLoad) {
            awaitingFirstLoad = false;
            new DelayTask().execute(interstitialDelayMs);
        }
    }

    @Override
    public void onAdFailed(AdUnit adUnit) {
        adUnit.setState(AdState.FAILED);
        replaceAdUnit(adUnit);
        launchIfNoAdCanShow();
    }

    @Override
    public void onAdShowed(AdUnit adUnit) {
        adUnit.setState(AdState.SHOWED);
        replaceAdUnit(adUnit);
    }

    @Override
    public void onAdClosed(AdUnit adUnit) {
        adUnit.setState(AdState.CLOSED);
        replaceAdUnit(adUnit);

        // With a promotion configured, the screen stays on it and the promotion's close button
        // does the hand-over.
        if (config.getPromotedPackage().length() == 0) {
            launchNextScreen();
        }
    }

    @Override
    public void onAdInit(AdUnit adUnit) {
        adUnit.setState(AdState.INIT);
        replaceAdUnit(adUnit);
    }

    @Override
    public void onAdOpened(AdUnit adUnit) {
        adUnit.setState(AdState.OPENED);
        replaceAdUnit(adUnit);
    }

    @Override
    public void onNoAds() {
    }

    private void replaceAdUnit(AdUnit adUnit) {
        // The unit must already be in adUnits: indexOf finds its slot through AdUnit equality, and
        // set() stores the passed object there.
        int adIdx = adUnits.indexOf(adUnit);
        adUnits.set(adIdx, adUnit);
    }

    /**
     * Opens the next screen when no unit of the page is left to show and no promotion is shown.
     */
    private void launchIfNoAdCanShow() {
        // Any unit not FAILED (pending, loaded, shown and so on) may still lead somewhere, so
        // nothing is launched yet.
        for (AdUnit adUnit : adUnits) {
            if (adUnit.getState() != AdState.FAILED) {
                return;
            }
        }
        // A false flag means a load already handed control to DelayTask or the screen already
        // moved on; a promotion keeps the screen for its close button.
        if (awaitingFirstLoad && (config == null || config.getPromotedPackage().length() == 0)) {
            awaitingFirstLoad = false;
            launchNextScreen();
        }
    }

    /**
     * Launches the install screen when the config asks to skip the intro, otherwise the main screen.
     */
    private void launchNextScreen() {
        // Only "Y", in any letter case, skips the intro; finish() removes the splash so Back does
        // not return to it.
        if (config != null && config.getSkipIntro().equalsIgnoreCase("Y")) {
            Intent intentInstallActivity = new Intent(getApplicationContext(), InstallModActivity.class);
            startActivity(intentInstallActivity);
            finish();
        } else {
            Intent intentMainActivity = new Intent(getApplicationContext(), MainScreenActivity.class);
            startActivity(intentMainActivity);
            finish();
        }
    }

    /**
     * Indexes every configured unit by id, then lists the ids of the requested page in order.
     * Example: pages [[3,1],[2]] with page 5 gives 5 >= 2, so page 0 is used and adUnits becomes
     * [unit 3, unit 1]; an id absent from the map adds null.
     */
    private void loadAdUnits(int adUnitPage) {
        adUnitsById = new HashMap<>();
        adUnits = new ArrayList<>();
        try {
            for (AdUnit adUnit : config.getAdUnits()) {
                adUnitsById.put(adUnit.getId(), adUnit);
            }
            if (adUnitPage >= config.getAdUnitPages().length) {
                adUnitPage = 0;
            }
            int[] adUnitIds = config.getAdUnitPages()[adUnitPage];
            for (int adId : adUnitIds) {
                adUnits.add(adUnitsById.get(adId));
            }
        } catch (IndexOutOfBoundsException ex) {
            awaitingFirstLoad = false;
            launchNextScreen();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initializes the correct Ad Provider
     */
    protected void initAdProvider(AdUnit adUnit) {
        AdNetwork adNetwork;
        try {
            // The network name must match an AdNetwork constant exactly. Unknown names map to
            // DUMMY, and the unit fails without loading. There is one provider field per network,
            // so a later unit of the same network replaces the earlier provider, and show() then
            // goes through the newer instance.
            adNetwork = AdNetwork.valueOf(adUnit.getNetwork());
        } catch (IllegalArgumentException ex) {
            adNetwork = AdNetwork.DUMMY;
        }
        switch (adNetwork) {
            case ADMOB:
                admobProvider = new AdMobProvider();
                admobProvider.listener = this;
                admobProvider.load(this, adUnit);
                break;
            case STARTAPP:
                startAppProvider = new StartAppProvider();
                startAppProvider.listener = this;
                startAppProvider.load(this, adUnit);
                break;
            case FACEBOOK:
                facebookProvider = new FacebookProvider();
                facebookProvider.listener = this;
                facebookProvider.load(this, adUnit);
                break;
            case APPNEXT:
                appNextProvider = new AppNextProvider();
                appNextProvider.listener = this;
                appNextProvider.load(this, adUnit);
                break;
            default:
                // Failing the unit also checks again whether every unit has now failed.
                onAdFailed(adUnit);
                break;
        }

    }

    /**
     * Shows only the first LOADED unit in page order and then stops. When no unit is loaded at
     * this point, it goes straight to the next screen.
     */
    protected void showLoadedAd() {
        for (AdUnit adUnit : adUnits) {
            if (adUnit.getState().equals(AdState.LOADED)) {
                // Units reach LOADED only through one of the four providers, since unknown
                // networks are failed in initAdProvider.
                switch (AdNetwork.valueOf(adUnit.getNetwork())) {
                    case ADMOB:
                        admobProvider.show(adUnit);
                        break;
                    case STARTAPP:
                        startAppProvider.show(adUnit);
                        break;
                    case FACEBOOK:
                        facebookProvider.show(adUnit);
                        break;
                    case APPNEXT:
                        appNextProvider.show(adUnit);
                        break;
                    default:
                        break;
                }
                return;
            }
        }
        // In case there is no ad to show, launch the next screen
        launchNextScreen();
    }

    /**
     * Executes an asynchronous task to fetch the ad configuration from the server.
     */
    class ConfigTask extends AsyncTask<Object, Object, Object> {
        /**
         * Set to the activity by onCreate before execute(); applyConfig reports to it when done.
         */
        private AdListener listener;


        @Override
        protected Object doInBackground(Object[] params) {
            // The first element is the config URL.
            return this.fetchConfig((String[]) params);
        }

        @Override
        protected void onPostExecute(Object obj) {
            // Runs on the UI thread; obj is null when the fetch or parsing failed.
            this.applyConfig((AdConfig) obj);
        }

        /**
         * Retrieves the Ad Config from the remote server via http call.
         */
        protected AdConfig fetchConfig(String... params) {
            try {
                // The wait is capped at 10000 ms, and ignoreContentType lets Jsoup return a body
                // that is not HTML.
                String configData = Jsoup
                        .connect(params[0])
                        .ignoreContentType(true)
                        .timeout(10000)
                        .execute()
                        .body();
                // The JSON is the text after the first "#PS4#" marker, up to the next one if any;
                // without a marker, index 1 throws and null is returned.
                configData = configData.split("#PS4#")[1];
                Type type = new TypeToken<AdConfig>() {
                }.getType();
                Gson g = new Gson();
                // Sets the activity's field as well as returning it, so launchNextScreen and the
                // callbacks read the same object.
                config = g.fromJson(configData, type);
                return config;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        protected void applyConfig(AdConfig config) {
            super.onPostExecute(config);
            try {
                Gson g = new Gson();
                // Stored as JSON under "app_preferences"; Gson writes the text null when the
                // config is null.
                String jsonInString = g.toJson(config);
                NetworkUtils.saveString(SplashScreenActivity.this, "app_preferences", jsonInString);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The loading view appears whether or not the fetch succeeded.
            loadingLayout.setVisibility(View.VISIBLE);

            // An empty promoted package means no promotion, and the title and logo stay visible.
            if (config != null && config.getPromotedPackage().length() > 0) {
                titleTextView.setVisibility(View.INVISIBLE);
                logoImage.setVisibility(View.INVISIBLE);

                final LinearLayout closeFrame = findViewById(R.id.frameClose);
                final RelativeLayout crossPromotionFrame = findViewById(R.id.frameCrossPromotion);
                ImageView closeCrossPromotion = findViewById(R.id.closeCrossPromotion);
                final Button buttonCross = findViewById(R.id.buttonCross);
                final ImageView imageCross = findViewById(R.id.imageCross);

                Picasso.with(getApplicationContext()).load(config.getPromotedImageUrl()).into(imageCross);

                buttonCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Uri marketUri = Uri.parse("market://details?id=" + config.getPromotedPackage());
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                            startActivity(marketIntent);
                        } catch (Exception e) {
                            Uri googleUri = Uri.parse("https://play.google.com/store/apps/details?id=" + config.getPromotedPackage());
                            Intent googleIntent = new Intent(Intent.ACTION_VIEW, googleUri);
                            startActivity(googleIntent);
                        }
                    }
                });

                closeCrossPromotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeFrame.setVisibility(View.GONE);
                        crossPromotionFrame.setVisibility(View.GONE);
                        Picasso.with(getApplicationContext()).load(R.drawable.bg_cross).into(imageCross);
                        loadingLayout.setVisibility(View.VISIBLE);
                        // Closing the promotion is the hand-over in this case, because onAdClosed
                        // and launchIfNoAdCanShow skip launching while a promotion is configured.
                        launchNextScreen();
                    }
                });
                closeFrame.setVisibility(View.VISIBLE);
                crossPromotionFrame.setVisibility(View.VISIBLE);
            }
            // Called on both branches, so ads load even behind the promotion frame.
            this.listener.onAdsReady();
        }
    }

    /**
     * Handles the displaying of ads.
     */
    class DelayTask extends AsyncTask<Integer, String, String> {
        @Override
        protected String doInBackground(Integer... params) {

            return this.sleepThenShow(params);

        }

        protected String sleepThenShow(final Integer... params) {
            final int delay = params[0];
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the sleep is interrupted, the trace is printed and the show still
                        // goes ahead.
                        Thread.sleep(delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // showLoadedAd calls the providers and may start an activity, so it is posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoadedAd();
                        }
                    });
                }
            }).start();
            return null;
        }
    }
}
