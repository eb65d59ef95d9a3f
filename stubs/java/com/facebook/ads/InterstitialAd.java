package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): an interstitial. Once shown it
 * is the ad on screen (showing()), which a test clicks or dismisses as a user would.
 */
public class InterstitialAd implements Ad {

    private static InterstitialAd onScreen;

    private final String id;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        id = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.answer(this, id, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public String getPlacementId() {
        return id;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad, which is then used up.
     */
    public void show() {
        // Returns nothing, where the Audience Network show() returns whether the ad was shown.
        if (loaded) {
            loaded = false;
            onScreen = this;
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onLoggingImpression(this);
            }
        }
    }

    /**
     * For tests: the interstitial on screen, or null.
     */
    public static InterstitialAd showing() {
        return onScreen;
    }

    public void click() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    public void dismiss() {
        onScreen = null;
        if (listener != null) {
            listener.onInterstitialDismissed(this);
        }
    }
}
