/*
 * Base for native adapters with the same timed load flow as the interstitial base. loadAd arms the
 * timeout, saves the network id and calls internalLoadAd, and notifyLoaded or notifyFailed disarm
 * it. Subclasses report to an AdPlacementListener and supply isAdLoaded and render.
 */
package com.lantedor.sdk.ads.base;

import android.content.Context;
import android.view.View;

import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.callback.AdPlacementListener;
import com.lantedor.sdk.model.AdStats;

import java.util.Map;

public abstract class NativeAdBase extends TimedAdBase {

    private int adNetworkId;

    private AdPlacementListener listener;

    public NativeAdBase(Context context) {
        super(context);
    }

    public abstract boolean isAdLoaded();

    public abstract View render(AdStats stats);

    public void loadAd(AdNetworkConfig networkConfig, Map<String, Object> optionsMap) {
        startTimeout();
        this.adNetworkId = networkConfig.getNetworkId();
        internalLoadAd(networkConfig, optionsMap);
    }

    public void setInternalNativeAdListener(AdPlacementListener listener) {
        this.listener = listener;
    }

    protected void notifyLoaded() {
        cancelTimeout();
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public int getAdNetworkId() {
        return adNetworkId;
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

    /**
     * The timer is not cancelled here, so a pending timeout still runs notifyFailed, which then
     * finds no listener and reports nothing.
     */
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
