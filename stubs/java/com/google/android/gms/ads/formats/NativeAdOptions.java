package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): native ad options.
 */
public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {

        /**
         * The SDK's builder has setters for the options; this one has none.
         */
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
