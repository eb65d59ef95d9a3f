package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): a listener that ignores
 * everything, to override in part.
 */
public class AbstractAdListener implements AdListener {

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
