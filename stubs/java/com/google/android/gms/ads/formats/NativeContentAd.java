package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): a content ad.
 */
public class NativeContentAd extends NativeAd {

    public NativeContentAd(String unitId, AdListener listener) {
        super(unitId, "Story", "Read", listener);
    }

    public Image getLogo() {
        return badge();
    }

    public void destroy() {
        release();
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
