package com.google.android.gms.ads.b;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): native ad options.
 */
public class d {

    private d() {
    }

    public static class a_2 {

        public d a() {
            return new d();
        }
    }
}
