package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): an interstitial's listener.
 */
public interface l extends e {

    void onInterstitialDismissed(b_2 ad);

    void onInterstitialDisplayed(b_2 ad);
}
