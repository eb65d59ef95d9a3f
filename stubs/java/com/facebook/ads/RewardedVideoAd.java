package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): a rewarded video. Once shown it
 * is the ad on screen (showing()), which a test clicks, watches to the end or closes as a user
 * would.
 */
public class RewardedVideoAd implements Ad {

    private static RewardedVideoAd onScreen;

    private final String id;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        id = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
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

    /**
     * Shows the loaded video, which is then used up.
     */
    public void show() {
        // Returns nothing, where the Audience Network show() returns whether the video was shown.
        if (loaded) {
            loaded = false;
            onScreen = this;
            if (listener != null) {
                listener.onLoggingImpression(this);
            }
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getPlacementId() {
        return id;
    }

    /**
     * For tests: the rewarded video on screen, or null.
     */
    public static RewardedVideoAd showing() {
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
