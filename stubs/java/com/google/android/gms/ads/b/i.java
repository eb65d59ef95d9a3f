package com.google.android.gms.ads.b;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): a content ad.
 */
public class i extends c {

    public i(String unitId, com.google.android.gms.ads.a_2 listener) {
        super(unitId, "Story", "Read", listener);
    }

    public void i() {
        release();
    }

    public interface a_2 {
        void onContentAdLoaded(i ad);
    }
}
