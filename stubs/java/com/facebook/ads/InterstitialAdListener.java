package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): an interstitial's listener.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDismissed(Ad ad);

    void onInterstitialDisplayed(Ad ad);
}
