/* Stand-in for Facebook Audience Network's interstitial listener (an ad service, not rebuilt). */
package com.facebook.ads;

public interface InterstitialAdListener {

    void onAdLoaded(InterstitialAd ad);

    void onError(InterstitialAd ad);

    void onInterstitialDisplayed(InterstitialAd ad);

    void onInterstitialDismissed(InterstitialAd ad);
}
