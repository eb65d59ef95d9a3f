package com.lantedor.sdk.callback;

import com.lantedor.sdk.ads.base.NativeAdBase;

/**
 * Native ad events; the app implements this.
 */
public interface AdPlacementListener {
    /**
     * Render only after this: the tests see render return null while a load is pending.
     */
    void onAdLoaded(NativeAdBase ad);

    void onAdFailed(NativeAdBase ad, int errorCode);

    void onAdClicked(NativeAdBase ad);
}
