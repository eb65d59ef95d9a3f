package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): the interstitial. show()
 * puts the ad on screen, where the user can click or close it (showing() reaches it).
 */
public class InterstitialAd {

    private static InterstitialAd showing;

    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Can be set again here, where the SDK throws on a second set.
     */
    public void setAdUnitId(String id) {
        unitId = id;
    }

    public String getAdUnitId() {
        return unitId;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        final int error = request.failure(unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With no listener the ad never counts as loaded, so show() does nothing, unlike
                // the SDK.
                if (listener == null) {
                    return;
                }
                if (error >= 0) {
                    listener.onAdFailedToLoad(error);
                } else {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            showing = this;
            if (listener != null) {
                listener.onAdOpened();
            }
        }
    }

    /** The interstitial on screen now, or null. */
    public static InterstitialAd showing() {
        return showing;
    }

    /** The user taps the ad on screen and leaves for the advertiser. */
    public void click() {
        if (showing == this && listener != null) {
            listener.onAdClicked();
            listener.onAdLeftApplication();
        }
    }

    /** The user closes the ad on screen. */
    public void close() {
        if (showing == this) {
            showing = null;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
