package com.lantedor.sdk.callback;

import com.lantedor.sdk.ads.base.BannerAdBase;

/**
 * Banner events; the app implements this.
 */
public interface AdListener {
    void onAdLoaded(BannerAdBase ad);

    /**
     * errorCode uses the same failure types as the interstitial listener.
     */
    void onAdFailed(BannerAdBase ad, int errorCode);

    void onAdClicked(BannerAdBase ad);
}
