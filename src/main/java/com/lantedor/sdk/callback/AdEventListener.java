/*
 * Callbacks an app implements to follow an interstitial through loading, failing with an error
 * code, clicks, opening and closing.
 */
package com.lantedor.sdk.callback;

import com.lantedor.sdk.ads.base.InterstitialAdBase;

/**
 * Interstitial events; the app implements this.
 */
public interface AdEventListener {
    void onAdLoaded(InterstitialAdBase ad);

    void onAdFailed(InterstitialAdBase ad, int errorCode);

    void onAdClicked(InterstitialAdBase ad);

    void onAdOpened(InterstitialAdBase ad);

    void onAdClosed(InterstitialAdBase ad);
}
