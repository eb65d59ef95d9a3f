package com.google.android.gms.ads.b;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): an app-install ad.
 */
public class g extends c {

    public g(String unitId, com.google.android.gms.ads.a_2 listener) {
        super(unitId, "App", "Install", listener);
    }

    public void k() {
        release();
    }

    public interface a_2 {
        void onAppInstallAdLoaded(g ad);
    }
}
