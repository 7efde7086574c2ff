/*
 * Second page of a fixed screen sequence. It shows a bundled HTML page in a WebView, sets a
 * bundled font on the continue button, and fills the banner slot from adSource when the layout has
 * one. A tap stores "next_activity" in nextAction. The next screen opens at once when
 * getPendingAd() returns null; otherwise onAdClosed opens it after the pending ad is dismissed.
 */
package pt.bedwars.islands;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import pt.bedwars.islands.b.AdUnit;

public class FindModActivity extends BaseAdActivity {

    private static final Integer pageIndex = 2;

    @SuppressLint("MissingSuperCall") @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initBase stands in for super.onCreate, which this method never calls, hence the
        // suppressed lint; it receives this layout and page index 2.
        super.initBase(savedInstanceState, R.layout.finding_activity, pageIndex);
        setContentView(R.layout.finding_activity);
        Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");

        WebView content = findViewById(R.id.wbdesc);
        content.loadUrl("file:///android_asset/finding.html");

        Button continueButton = findViewById(R.id.btnNext);
        continueButton.setTypeface(regularFont);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the check so that, if an ad is pending, onAdClosed still finds the
                // request when the ad closes.
                nextAction = "next_activity";
                if (getPendingAd() == null) {
                    openNextIfRequested();
                }
            }
        });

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
    public void onAdClosed(AdUnit adUnit){
        super.onAdClosed(adUnit);
        trackAd(adUnit);
        openNextIfRequested();
    }

    /**
     * Handles the target after the ad closes.
     */
    private void openNextIfRequested() {
        // onAdClosed also calls this, so a closed ad leads on only when nextAction holds the value
        // the button stores.
        if (nextAction.equalsIgnoreCase("next_activity")) {
            startInstallActivity();
        }
    }

    /**
     * Starts the instructions screen.
     */
    private void startInstallActivity() {
        Intent intentInstallActivity = new Intent(this, InstallModActivity.class);
        startActivity(intentInstallActivity);
    }
}
