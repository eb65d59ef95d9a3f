package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.c_2;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): the rewarded video ad. show()
 * puts it on screen (showing()), where the user clicks, watches it (finish(): the reward) or
 * closes it. A paused video does not play on.
 */
public class b_2 {

    private static b_2 showing;

    private final String appId;
    private c listener;
    private String unitId;
    private boolean loaded;
    private boolean paused;
    private boolean completed;

    public b_2(String appId) {
        this.appId = appId;
    }

    public void a(c rewardListener) {
        listener = rewardListener;
    }

    public boolean a() {
        return loaded;
    }

    public void a(String id, c_2 request) {
        unitId = id;
        int failure = TextUtils.isEmpty(id) ? 1 : request.failure();
        // Without an app id the load meets an internal error.
        final int error = TextUtils.isEmpty(appId) ? 0 : failure;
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

    public void b() {
        if (loaded && listener != null) {
            loaded = false;
            completed = false;
            showing = this;
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
        }
    }

    public void a(Context context) {
        paused = true;
    }

    public void b(Context context) {
        paused = false;
    }

    public void c(Context context) {
        listener = null;
        loaded = false;
        if (showing == this) {
            showing = null;
        }
    }

    /** The rewarded video on screen now, or null. */
    public static b_2 showing() {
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
            listener.onRewarded(new a_2(unitId));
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
