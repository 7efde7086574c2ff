/*
 * Robolectric tests of the guide screens. Next leads from main to find to install. The game button
 * opens the game's launcher activity, or toasts that it is missing. A saved config adds its banner
 * and holds Next until the page's ad has closed. The rating dialog sends high ratings to the store
 * and turns itself off, and sends low ones to e-mail feedback and keeps coming.
 */
package pt.bedwars.islands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.bedwars.islands.SplashScreenActivityTest.nextScreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.appnext.banners.BannerView;
import com.b.b.d;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pt.bedwars.islands.c.NetworkUtils;

/**
 * Robolectric resets shared preferences for each test, so only the test that saves a config sees
 * ads.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {

    @Test
    public void nextLeadsFromMainToFindToInstall() {
        // With no saved config, initBase returns early and no ad is pending, so Next starts the
        // next screen at once.
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        main.findViewById(R.id.btnNext).performClick();
        // nextScreen pops the next started intent, so each check reads only its own screen's
        // start.
        assertEquals(FindModActivity.class.getName(), nextScreen(main));

        FindModActivity find = Robolectric.buildActivity(FindModActivity.class).setup().get();
        find.findViewById(R.id.btnNext).performClick();
        assertEquals(InstallModActivity.class.getName(), nextScreen(find));
    }

    @Test
    public void gameButtonOpensTheGameOrSaysItIsMissing() {
        InstallModActivity install = Robolectric.buildActivity(InstallModActivity.class).setup().get();
        // Nothing resolves the game's launcher intent yet, so the click shows the mcpe_not_found
        // toast and starts no activity.
        install.findViewById(R.id.btnGoToMinecraft).performClick();
        assertEquals(install.getString(R.string.mcpe_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(install).getNextStartedActivity());

        // Registers a launcher activity for the game's package, so the second click finds it and
        // starts it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.mojang.minecraftpe");
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = "com.mojang.minecraftpe";
        game.activityInfo.name = "Game";
        shadowOf(install.getPackageManager()).addResolveInfoForIntent(launcher, game);
        install.findViewById(R.id.btnGoToMinecraft).performClick();
        assertEquals("com.mojang.minecraftpe", shadowOf(install).getNextStartedActivity().getComponent().getPackageName());

        install.onBackPressed();
        assertTrue(install.isFinishing());
    }

    @Test
    public void savedConfigShowsPageAdThenNextAfterItsCloseAndTheBanner() {
        // Page 1 of this config is only unit 3 (FACEBOOK), and its banner is APPNEXT an-banner.
        NetworkUtils.saveString(RuntimeEnvironment.getApplication(), "app_preferences", SplashScreenActivityTest.CONFIG);
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        // The banner is added during create, before the looper runs, and the APPNEXT provider
        // makes a BannerView.
        assertTrue(((ViewGroup) main.findViewById(R.id.ad)).getChildAt(0) instanceof BannerView);

        // Running the looper lets the page's unit report loaded; as the first to load it is shown
        // and stays pending until it closes.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnNext).performClick();
        // With the ad still pending, Next starts nothing and is only kept as the next action.
        assertNull(shadowOf(main).getNextStartedActivity());
        // A second of looper time lets the ad close, and the kept action then opens the find
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(FindModActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void highRatingGoesToTheStoreAndEndsTheDialog() {
        // 5 stars is at least 4, so the dialog takes the store branch.
        InstallModActivity install = rate(5);
        assertEquals("market://details?id=pt.bedwars.islands", shadowOf(install).getNextStartedActivity().getDataString());
        // The flag is read with a default of true, so false proves the screen stored false.
        assertFalse(install.getSharedPreferences(install.getString(R.string.app_name), Context.MODE_PRIVATE).getBoolean(BaseAdActivity.ratingKey, true));
        InstallModActivity again = Robolectric.buildActivity(InstallModActivity.class).setup().get();
        // A fresh install screen sees the flag is off and shows no dialog.
        assertNull(again.getFragmentManager().findFragmentByTag("plain-dialog"));
    }

    @Test
    public void lowRatingOffersFeedbackAndKeepsTheDialog() {
        // 2 stars is below 4, so the dialog opens a mailto intent instead.
        InstallModActivity install = rate(2);
        assertEquals("mailto:" + install.getString(R.string.email_contact), shadowOf(install).getNextStartedActivity().getDataString());
        // The flag is still true or unset, so the next install screen shows the dialog again.
        assertTrue(install.getSharedPreferences(install.getString(R.string.app_name), Context.MODE_PRIVATE).getBoolean(BaseAdActivity.ratingKey, true));
        InstallModActivity again = Robolectric.buildActivity(InstallModActivity.class).setup().get();
        assertNotNull(again.getFragmentManager().findFragmentByTag("plain-dialog"));
    }

    /** Opens the install screen and rates it with the given stars in the dialog that it shows. */
    private static InstallModActivity rate(float stars) {
        InstallModActivity install = Robolectric.buildActivity(InstallModActivity.class).setup().get();
        // The install screen shows the rating dialog under the plain-dialog tag during setup.
        Dialog dialog = ((d) install.getFragmentManager().findFragmentByTag("plain-dialog")).getDialog();
        ((RatingBar) dialog.findViewById(android.R.id.progress)).setRating(stars);
        // button1 is the dialog's Rate button; its click picks the branch from the stars set just
        // above.
        dialog.findViewById(android.R.id.button1).performClick();
        return install;
    }
}
