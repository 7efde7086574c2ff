/*
 * Final page of the sequence. It starts the StartApp SDK, shows a bundled HTML page, may offer a
 * rating dialog, and fills the banner slot. Its button stores "LAUNCH_MCPE" in nextAction and
 * launches the app with package com.mojang.minecraftpe, either at once when getPendingAd() returns
 * null or from onAdClosed once the ad is dismissed. Whether the rating dialog appears depends on a
 * boolean kept in SharedPreferences under ratingKey; a high rating that went to Google Play turns
 * it off.
 */
package pt.bedwars.islands;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.b.b.d;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import pt.bedwars.islands.b.AdUnit;

public class InstallModActivity extends BaseAdActivity {

    private static final Integer pageIndex = 3;
    private Button launchButton;

    @Override
    public void onBackPressed() {
        // Lets the StartApp SDK react to the back press before the default handling runs.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @SuppressLint("MissingSuperCall") @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No super.onCreate call appears in this method, hence the suppressed lint; initBase gets
        // the layout and page index 3.
        super.initBase(savedInstanceState, R.layout.installing_activity, pageIndex);
        setContentView(R.layout.installing_activity);

        // The SDK is started with the app id from resources before the banner request below, and
        // its splash ad is then turned off.
        StartAppSDK.init(this, getString(R.string.startapp), true);
        StartAppAd.disableSplash();

        Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");

        WebView content = findViewById(R.id.wbdesc);
        content.loadUrl("file:///android_asset/installing.html");

        launchButton = findViewById(R.id.btnGoToMinecraft);
        launchButton.setTypeface(regularFont);
        launchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the check so a later onAdClosed can still perform the launch the
                // user asked for.
                nextAction = "LAUNCH_MCPE";
                if (getPendingAd() == null) {
                    launchIfRequested();
                }
            }
        });

        // Runs on each creation of this screen; the stored flag and the API level inside decide
        // whether anything appears.
        showRatingDialog();

        adLayout = findViewById(R.id.ad);
        if (adLayout != null) {
            try {
                showAd(adSource.getBannerType(), adSource.getBannerId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onAdClosed(AdUnit adUnit) {
        super.onAdClosed(adUnit);
        trackAd(adUnit);
        launchIfRequested();
    }

    /**
     * Handles the target after the ad closes.
     */
    private void launchIfRequested() {
        // onAdClosed runs this too, so closing an ad launches the app only when nextAction holds
        // the button's value.
        if (nextAction.equalsIgnoreCase("LAUNCH_MCPE")) {
            launchMinecraft();
        }
    }

    /**
     * Launches Minecraft PE if it is installed.
     */
    private void launchMinecraft() {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry, which leads to the toast instead.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
            if (launchIntent != null) {
                startActivity(launchIntent);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.mcpe_not_found), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the dialog only on Android 6.0 (API 23) and later while the stored flag is true; the
     * flag defaults to true, so a first run shows it. Any exception while building or showing the
     * dialog is swallowed, and the screen stays without it.
     */
    protected void showRatingDialog() {
        final SharedPreferences pref = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // Final so the callback below can still use it when the dialog reports an event.
        final SharedPreferences.Editor editor = pref.edit();

        Boolean shouldShowRating = pref.getBoolean(ratingKey, true);

        if (shouldShowRating &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            try {
                // Arguments passed along the chain are the package name, the app name, the contact
                // email string, five colour resources, the value true, the launcher icon and the
                // callback, then the result is shown through the fragment manager.
                new d.a_2(getPackageName(), getString(R.string.app_name)).a(getString(R.string.email_contact))
                        .a(getResources().getColor(R.color.colorPrimaryDark))
                        .b(getResources().getColor(R.color.white))
                        .c(getResources().getColor(R.color.black))
                        .e(getResources().getColor(R.color.colorPrimaryDark))
                        .f(getResources().getColor(R.color.colorPrimary))
                        .a(true)
                        .d(R.drawable.ic_launcher)
                        .a(new com.b.b.c() {
                    @Override
                    public void a(com.b.b.c.a_2 event, float rating) {
                        if (event.equals(com.b.b.c.a_2.HIGH_RATING_WENT_TO_GOOGLE_PLAY)) { // mark as rated only when high rating
                            // Any other event leaves the flag true, so the dialog returns on the
                            // next visit; apply() writes the change in the background.
                            editor.putBoolean(ratingKey, false);
                            editor.apply();
                        }
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel out, int flags) {

                    }
                }).a().show(getFragmentManager(), "plain-dialog"); // attach the dialog to the fragment manager
            } catch (Exception ignored) {
            }
        }
    }
}
