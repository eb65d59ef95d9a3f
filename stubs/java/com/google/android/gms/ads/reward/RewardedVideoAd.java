package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): the rewarded video ad. show()
 * puts it on screen (showing()), where the user clicks, watches it (finish(): the reward) or
 * closes it. A paused video does not play on.
 */
public class RewardedVideoAd {

    private static RewardedVideoAd showing;

    private final String appId;
    private RewardedVideoAdListener listener;
    private String unitId;
    private boolean loaded;
    private boolean paused;
    private boolean completed;

    /**
     * The SDK's RewardedVideoAd is an interface got from MobileAds; this class can be made
     * directly.
     */
    public RewardedVideoAd(String appId) {
        this.appId = appId;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener rewardListener) {
        listener = rewardListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String id, AdRequest request) {
        unitId = id;
        int failure = request.failure(id);
        // Without an app id the load meets an internal error.
        final int error = TextUtils.isEmpty(appId) ? AdRequest.ERROR_CODE_INTERNAL_ERROR : failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error >= 0) {
                    listener.onRewardedVideoAdFailedToLoad(error);
                } else {
                    loaded = true;
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (loaded && listener != null) {
            loaded = false;
            completed = false;
            showing = this;
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
        }
    }

    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
        if (showing == this) {
            showing = null;
        }
    }

    /** The rewarded video on screen now, or null. */
    public static RewardedVideoAd showing() {
        return showing;
    }

    /** The user taps the video and leaves for the advertiser. */
    public void click() {
        if (showing == this && listener != null) {
            listener.onRewardedVideoAdLeftApplication();
        }
    }

    /** The user watches the video to its end, unless it is paused. */
    public void finish() {
        if (showing == this && !paused && !completed && listener != null) {
            completed = true;
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem(unitId));
        }
    }

    /** The user closes the video. */
    public void close() {
        if (showing == this) {
            showing = null;
            if (listener != null) {
                listener.onRewardedVideoAdClosed();
            }
        }
    }
}
