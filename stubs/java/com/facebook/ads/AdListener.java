package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): an ad's listener.
 */
public interface AdListener {

    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onLoggingImpression(Ad ad);
}
