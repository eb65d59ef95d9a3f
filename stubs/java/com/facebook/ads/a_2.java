package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): a listener that ignores
 * everything, to override in part.
 */
public class a_2 implements e {

    @Override
    public void onAdClicked(b_2 ad) {
    }

    @Override
    public void onAdLoaded(b_2 ad) {
    }

    @Override
    public void onError(b_2 ad, d error) {
    }

    @Override
    public void onLoggingImpression(b_2 ad) {
    }
}
