/*
 * Base for interstitial adapters. loadAd starts a 15-second timeout, records the network id, then
 * hands off to internalLoadAd, and the subclass reports to an AdEventListener. notifyLoaded and
 * notifyFailed cancel the timeout; if neither runs in time, onTimeout reports failure with code 3.
 * Show, click, open and close events leave the timer alone.
 */
package com.lantedor.sdk.ads.base;

import android.content.Context;

import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.callback.AdEventListener;

import java.util.Map;

public abstract class InterstitialAdBase extends TimedAdBase {

    private int adNetworkId;

    protected AdEventListener listener;

    public InterstitialAdBase(Context context) {
        super(context);
    }

    public abstract boolean isLoaded();

    /**
     * startTimeout runs first, so a subclass that reports synchronously inside internalLoadAd
     * cancels this attempt's timer rather than leaving a new one to fire afterwards.
     */
    public void loadAd(AdNetworkConfig networkConfig, Map<String, Object> optionsMap) {
        startTimeout();
        this.adNetworkId = networkConfig.getNetworkId();
        internalLoadAd(networkConfig, optionsMap);
    }

    public abstract void show();

    public void setInternalInterstitialAdListener(AdEventListener listener) {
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
