/*
 * Robolectric tests of the splash screen and its ConfigTask, against a local HTTP server. With no
 * config the splash opens the main screen. The tests then check reading the config between
 * markers, and applying it: units load, the first to load is shown, and its close leads on,
 * straight to the install screen because skipIntro is Y. The splash moves on when there is no
 * config or no unit loads. A promotion config shows the cross-promotion frame, whose button and
 * close are tested too.
 */
package pt.bedwars.islands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pt.bedwars.islands.b.AdConfig;
import pt.bedwars.islands.b.AdState;
import pt.bedwars.islands.c.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** Page 0: an unknown network, a unit that fails (no id), then two that load. Page 1: the Facebook unit. */
    static final String CONFIG = "{'adUnits':[{'id':1,'network':'OTHER','placementId':'x'},{'id':2,'network':'ADMOB','placementId':''},"
            + "{'id':3,'network':'FACEBOOK','placementId':'fb-1'},{'id':4,'network':'APPNEXT','placementId':'an-1'}],"
            + "'adUnitPages':[[1,2,3,4],[3]],'skipIntro':'Y','bannerType':'APPNEXT','bannerId':'an-banner'}";
    /**
     * No units and one empty page, but a promoted package, so applying it shows the promotion
     * frame; with no skipIntro the splash then opens the main screen.
     */
    static final String PROMOTION = "{'adUnits':[],'adUnitPages':[[]],'promotedPackage':'com.example.game','promotedImageUrl':'file:///none.png'}";
    private HttpServer server;
    private String url;

    /** Serves /config and /promotion between #PS4# markers, and /plain with no marker. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; url is built below from the port that was
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                // /plain gives bare JSON; every other path wraps the promotion or config JSON in
                // #PS4# markers with junk text outside, which fetchConfig must cut away.
                String text = path.equals("/plain") ? CONFIG : "x#PS4#" + (path.equals("/promotion") ? PROMOTION : CONFIG) + "#PS4#y";
                // The character count is used as the byte length; it matches only because the text
                // is ASCII.
                exchange.sendResponseHeaders(200, text.length());
                exchange.getResponseBody().write(text.getBytes());
                exchange.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void launcherShowsSplashThenMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("pt.bedwars.islands");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // No config is fetched on this path, so the loading view stays invisible and the main
        // screen opens straight away.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.relativeLayoutLoading).getVisibility());
        assertEquals(MainScreenActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configTaskReadsTheTextBetweenMarkers() throws Exception {
        SplashScreenActivity.ConfigTask task = configTask(started());
        // fetchConfig is called with the local URL directly, so the splash's own address handling
        // is not involved.
        AdConfig config = task.fetchConfig(url + "/config");
        // Index 2 is the unit with id 3, the Facebook one, and page 1 is [3].
        assertEquals("fb-1", config.getAdUnits().get(2).getPlacementId());
        assertEquals(3, config.getAdUnitPages()[1][0]);
        // Without markers there is nothing to cut out, so fetchConfig gives null rather than
        // parsing the bare JSON.
        assertNull(task.fetchConfig(url + "/plain"));
    }

    @Test
    public void firstLoadedUnitIsShownAndItsCloseOpensInstall() throws Exception {
        SplashScreenActivity splash = started();
        SplashScreenActivity.ConfigTask task = configTask(splash);
        AdConfig config = task.fetchConfig(url + "/config");
        task.applyConfig(config);
        // applyConfig saves the config under app_preferences, which is where BaseAdActivity later
        // reads it.
        assertTrue(NetworkUtils.getString(splash, "app_preferences").contains("an-banner"));

        // skipIntro Y sends the splash past main and find to the install screen once page 0's
        // shown ad has closed.
        assertEquals(InstallModActivity.class.getName(), awaitNextActivity(splash).getComponent().getClassName());
        // Expected states, by unit. Unit 1 (network OTHER) has no provider and is expected to end
        // FAILED. Unit 2 (ADMOB, empty placement id) fails to load. Unit 3 (FACEBOOK) loads first,
        // is shown and closes. Unit 4 (APPNEXT) loads later and is never shown.
        AdState[] states = {AdState.FAILED, AdState.FAILED, AdState.CLOSED, AdState.LOADED};
        for (int i = 0; i < states.length; i++) {
            assertEquals(states[i], config.getAdUnits().get(i).getState());
        }
    }

    @Test
    public void splashMovesOnWhenNoConfigOrNoAdLoads() throws Exception {
        SplashScreenActivity splash = started();
        // A null config means no ads, so the splash opens the main screen.
        configTask(splash).applyConfig(null);
        assertEquals(MainScreenActivity.class.getName(), nextScreen(splash));

        splash = started();
        SplashScreenActivity.ConfigTask task = configTask(splash);
        AdConfig config = task.fetchConfig(url + "/config");
        // Page 0 cut down to the two units that fail, so nothing loads and the splash must still
        // move on, to the install screen because skipIntro is Y.
        config.getAdUnitPages()[0] = new int[]{1, 2};
        task.applyConfig(config);
        assertEquals(InstallModActivity.class.getName(), awaitNextActivity(splash).getComponent().getClassName());
    }

    @Test
    public void promotionButtonOpensTheStoreAndItsCloseMovesOn() throws Exception {
        SplashScreenActivity splash = started();
        SplashScreenActivity.ConfigTask task = configTask(splash);
        task.applyConfig(task.fetchConfig(url + "/promotion"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.frameCrossPromotion).getVisibility());
        // While the promotion shows, the logo is hidden.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.imageViewLogo).getVisibility());

        splash.findViewById(R.id.buttonCross).performClick();
        // The store link is built from promotedPackage.
        assertEquals("market://details?id=com.example.game", shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.closeCrossPromotion).performClick();
        // Closing hides the frame with GONE, not INVISIBLE, and then the main screen opens.
        assertEquals(View.GONE, splash.findViewById(R.id.frameCrossPromotion).getVisibility());
        assertEquals(MainScreenActivity.class.getName(), nextScreen(splash));
    }

    /** A splash past its start, with the main screen that its start opens taken off the list. */
    private static SplashScreenActivity started() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Pops the intent the splash's start already fired, so later checks read only what the
        // step under test starts.
        shadowOf(splash).getNextStartedActivity();
        return splash;
    }

    /** A config task that reports to the splash, as the splash's own start sets it up. */
    private static SplashScreenActivity.ConfigTask configTask(SplashScreenActivity splash) throws Exception {
        SplashScreenActivity.ConfigTask task = splash.new ConfigTask();
        // setAccessible lets the test set the listener even if the field is not public.
        Field listener = SplashScreenActivity.ConfigTask.class.getDeclaredField("listener");
        listener.setAccessible(true);
        listener.set(task, splash);
        return task;
    }

    /** The class of the activity that was started next. */
    static String nextScreen(Activity activity) {
        // Throws a NullPointerException when nothing was started, so it is used only where a start
        // must already have happened.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs the main looper, and waits in real time for the splash's delay thread, until an activity is started. */
    private static Intent awaitNextActivity(Activity activity) throws InterruptedException {
        Intent next = null;
        // Up to 100 rounds of 50 ms, about 5 seconds in all, because the splash's delay runs on a
        // real thread that looper time cannot skip. Each round also moves the looper on a second
        // so posted ad events run. The result is null if nothing starts.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
