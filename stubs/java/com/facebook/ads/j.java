package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): an interstitial. Once shown it
 * is the ad on screen (showing()), which a test clicks or dismisses as a user would.
 */
public class j implements b_2 {

    private static j onScreen;

    private final String id;
    private l listener;
    private boolean loaded;

    public j(Context context, String placementId) {
        id = placementId;
    }

    public void a(l listener) {
        this.listener = listener;
    }

    public void a() {
        d.answer(this, id, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public void b() {
        loaded = false;
        listener = null;
    }

    public String c() {
        return id;
    }

    public boolean d() {
        return loaded;
    }

    /**
     * Shows the loaded ad, which is then used up.
     */
    public void e() {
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
    public static j showing() {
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
