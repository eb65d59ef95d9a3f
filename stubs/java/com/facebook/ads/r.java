package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): a rewarded video. Once shown it
 * is the ad on screen (showing()), which a test clicks, watches to the end or closes as a user
 * would.
 */
public class r implements b_2 {

    private static r onScreen;

    private final String id;
    private s listener;
    private boolean loaded;

    public r(Context context, String placementId) {
        id = placementId;
    }

    public void a(s listener) {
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

    /**
     * Shows the loaded video, which is then used up.
     */
    public void b() {
        if (loaded) {
            loaded = false;
            onScreen = this;
            if (listener != null) {
                listener.onLoggingImpression(this);
            }
        }
    }

    public void c() {
        loaded = false;
        listener = null;
    }

    public boolean d() {
        return loaded;
    }

    public String e() {
        return id;
    }

    /**
     * For tests: the rewarded video on screen, or null.
     */
    public static r showing() {
        return onScreen;
    }

    public void click() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    public void finish() {
        if (listener != null) {
            listener.onRewardedVideoCompleted();
        }
    }

    public void close() {
        onScreen = null;
        if (listener != null) {
            listener.onRewardedVideoClosed();
        }
    }
}
