package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): an ad's listener.
 */
public interface e {

    void onAdClicked(b_2 ad);

    void onAdLoaded(b_2 ad);

    void onError(b_2 ad, d error);

    void onLoggingImpression(b_2 ad);
}
