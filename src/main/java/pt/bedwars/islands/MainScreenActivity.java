/*
 * First page after the splash screen. It starts the StartApp SDK, shows a bundled HTML page, sets
 * a bundled font on the continue button and fills the banner slot. A tap stores "next_activity" in
 * nextAction and opens FindModActivity at once when getPendingAd() returns null. Otherwise
 * onAdClosed opens it once the pending ad is dismissed.
 */
package pt.bedwars.islands;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import pt.bedwars.islands.b.AdUnit;

public class MainScreenActivity extends BaseAdActivity {

    private static final Integer pageIndex = 1;

    @Override
    public void onBackPressed() {
        // Lets the StartApp SDK react to the back press before the default handling runs.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @SuppressLint("MissingSuperCall") @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No super.onCreate call appears in this method, hence the suppressed lint; page index 1
        // is passed along with the layout.
        super.initBase(savedInstanceState, R.layout.maining_activity, pageIndex);
        setContentView(R.layout.maining_activity);
        StartAppSDK.init(this, getString(R.string.startapp), true);
        StartAppAd.disableSplash();
        Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");

        WebView content = findViewById(R.id.wbdesc);
        content.loadUrl("file:///android_asset/main.html");
        Button continueButton = findViewById(R.id.btnNext);
        continueButton.setTypeface(regularFont);

        // The banner is requested before the click listener is set; the order does not matter,
        // since the button does nothing until tapped.
        adLayout = findViewById(R.id.ad);
        if (adLayout != null) {
            try {
                showAd(adSource.getBannerType(), adSource.getBannerId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the check so onAdClosed can finish the move if an ad is pending.
                nextAction = "next_activity";
                if (getPendingAd() == null) {
                    openNextIfRequested();
                }
            }
        });
    }

    @Override
    public void onAdClosed(AdUnit adUnit) {
        super.onAdClosed(adUnit);
        trackAd(adUnit);
        openNextIfRequested();
    }

    private void openNextIfRequested() {
        // Also reached from onAdClosed, so a closed ad moves on only when nextAction holds the
        // button's value.
        if (nextAction.equalsIgnoreCase("next_activity")) {
            startFindModActivity();
        }
    }

    /**
     * Launches the FindModActivity.
     * This Application has a very predefined flow where pages follow one another.
     */
    private void startFindModActivity() {
        Intent intentFindModActivity = new Intent(this, FindModActivity.class);
        startActivity(intentFindModActivity);
    }
}
