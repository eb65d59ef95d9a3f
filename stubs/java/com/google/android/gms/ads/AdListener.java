package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): the ad listener. Each event
 * is an empty method that an app overrides.
 */
public abstract class AdListener {

    public void onAdClicked() { }

    public void onAdClosed() { }

    public void onAdFailedToLoad(int errorCode) { }

    public void onAdLeftApplication() { }

    public void onAdLoaded() { }

    public void onAdOpened() { }
}
