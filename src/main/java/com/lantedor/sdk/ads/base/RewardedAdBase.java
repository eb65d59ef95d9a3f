/*
 * Base for rewarded adapters with the same timed load flow as the other ad bases, reporting to an
 * AdStateListener and adding a reward event. Subclasses also implement show and the Context-taking
 * pause, resume and destroy methods. Only the no-argument destroy clears the listener and calls
 * internalDestroy.
 */
package com.lantedor.sdk.ads.base;

import android.content.Context;

import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.callback.AdStateListener;

import java.util.Map;

public abstract class RewardedAdBase extends TimedAdBase {

    private int adNetworkId;

    protected AdStateListener listener;

    public RewardedAdBase(Context context) {
        super(context);
    }

    public abstract boolean isLoaded();

    public abstract void show();

    public abstract void pause(Context context);

    public abstract void resume(Context context);

    /**
     * Overloads destroy(); this version is left to the subclass and does not clear the listener.
     */
    public abstract void destroy(Context context);

    /**
     * A load that gets no answer ends after 15 seconds with notifyFailed(3) through onTimeout.
     */
    public void loadAd(AdNetworkConfig networkConfig, Map<String, Object> optionsMap) {
        startTimeout();
        this.adNetworkId = networkConfig.getNetworkId();
        internalLoadAd(networkConfig, optionsMap);
    }

    public void setInternalRewardedAdListener(AdStateListener listener) {
        this.listener = listener;
    }

    public int getAdNetworkId() {
        return adNetworkId;
    }

    protected void notifyLoaded() {
        cancelTimeout();
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    protected void notifyFailed(int errorCode) {
        cancelTimeout();
        if (listener != null) {
            listener.onAdFailed(this, errorCode);
        }
    }

    protected void notifyClicked() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    protected void notifyOpened() {
        if (listener != null) {
            listener.onAdOpened(this);
        }
    }

    protected void notifyClosed() {
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    /**
     * Only notifyLoaded and notifyFailed cancel the timeout; reward and display events do not.
     */
    protected void notifyRewarded() {
        if (listener != null) {
            listener.onRewarded(this);
        }
    }

    public void destroy() {
        listener = null;
        internalDestroy();
    }

    protected abstract void internalDestroy();

    protected abstract void internalLoadAd(AdNetworkConfig networkConfig, Map<String, Object> optionsMap);

    @Override
    protected void onTimeout() {
        notifyFailed(3);
    }
}
