package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): the native ad loader. It
 * delivers an app-install ad, or a content ad when a test asked for one.
 */
public class AdLoader {

    private static boolean contentNext;

    private final Builder setup;

    private AdLoader(Builder builder) {
        setup = builder;
    }

    /** Test-only: the next native load delivers a content ad. */
    public static void deliverContentAdNext() {
        contentNext = true;
    }

    /**
     * Unlike the real SDK, where the ad server decides the native format, the format here depends
     * only on deliverContentAdNext, read and cleared when this call is made.
     */
    public void loadAd(AdRequest request) {
        final int error = request.failure(setup.unitId);
        final AdListener listener = setup.listener;
        final boolean content = contentNext;
        contentNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error >= 0) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(error);
                    }
                } else if (content && setup.contentListener != null) {
                    setup.contentListener.onContentAdLoaded(new NativeContentAd(setup.unitId, listener));
                } else if (!content && setup.appInstallListener != null) {
                    setup.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(setup.unitId, listener));
                }
            }
        });
    }

    public static class Builder {

        private final String unitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener listener;

        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener l) {
            appInstallListener = l;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener l) {
            contentListener = l;
            return this;
        }

        public Builder withAdListener(AdListener l) {
            listener = l;
            return this;
        }

        /**
         * The options are ignored here, whereas the Google Mobile Ads SDK applies them to the
         * native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
