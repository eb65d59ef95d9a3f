/*
 * Base for banner adapters: subclasses build the banner view in loadBanner and report results to
 * the listener set by setInternalAdListener. Unlike the other ad bases it never starts or cancels
 * the shared timeout, and its onTimeout does nothing.
 */
package com.lantedor.sdk.ads.base;

import android.content.Context;
import android.view.View;

import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.callback.AdListener;

import java.util.Map;

public abstract class BannerAdBase extends TimedAdBase {

    public static final String OPT_ADSIZE = "adsize";

    public static final String ADSIZE_BANNER = "BANNER";
    public static final String ADSIZE_RECTANGLE_250 = "RECTANGLE_250";
    public static final String ADSIZE_BANNER_90 = "BANNER_90";

    protected AdListener listener;

    public BannerAdBase(Context context) {
        super(context);
    }

    public abstract View loadBanner(AdNetworkConfig networkConfig, Map<String, Object> optionsMap);

    public void setInternalAdListener(AdListener listener) {
        this.listener = listener;
    }

    protected void notifyLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    protected void notifyFailed(int errorCode) {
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
     * The listener is cleared first, so events raised during internalDestroy reach no one.
     */
    public void destroy() {
        listener = null;
        internalDestroy();
    }

    protected abstract void internalDestroy();

    @Override
    protected void onTimeout() {

    }
}
