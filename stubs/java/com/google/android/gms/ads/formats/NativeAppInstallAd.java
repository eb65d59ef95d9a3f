package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): an app-install ad.
 */
public class NativeAppInstallAd extends NativeAd {

    public NativeAppInstallAd(String unitId, AdListener listener) {
        super(unitId, "App", "Install", listener);
    }

    public Image getIcon() {
        return badge();
    }

    public void destroy() {
        release();
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
