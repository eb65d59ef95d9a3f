package com.lantedor.sdk.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantedor.sdk.ads.base.NativeAdBase;
import com.lantedor.sdk.ads.errors.FanErrorMapper;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.model.AdStats;
import com.facebook.ads.b_2;
import com.facebook.ads.e;
import com.facebook.ads.p;

import java.util.Map;

/**
 * Wraps a p native ad and registers itself on each ad it creates, so load, click and error
 * callbacks arrive in the methods below.
 */
public class FanNativeAdAdapter extends NativeAdBase implements e {

    p nativeAd;
    private boolean adLoaded;

    public FanNativeAdAdapter(Context context) {
        super(context);
    }

    @Override
    protected void internalDestroy() {
        // Posted to the main thread, so the release may run after this method has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (nativeAd != null)
                    nativeAd.c();
            }
        });
    }

    @Override
    protected void internalLoadAd(AdNetworkConfig adUnit, Map<String, Object> targetting) {
        final String placementId = adUnit.getNativeUnitId();
        // A cached ad is reused only while its d() value equals the configured unit id; otherwise
        // it is dropped and rebuilt below.
        if (nativeAd != null && !nativeAd.d().equals(placementId)) {
            nativeAd = null;
            adLoaded = false;
        }

        // Creation and loading run on the main thread, while the id check above runs on the
        // caller's thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (nativeAd == null && !TextUtils.isEmpty(placementId)) {
                    nativeAd = new p(getContext(), placementId);
                    nativeAd.a(FanNativeAdAdapter.this);
                }

                // With an empty unit id no ad is created, and the load fails with code 3.
                if (nativeAd != null) {
                    if (nativeAd.e())
                        notifyLoaded();
                    else
                        nativeAd.b();
                } else
                    notifyFailed(3);
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return adLoaded;
    }

    @Override
    public void onAdClicked(b_2 ad) {
        notifyClicked();
    }

    @Override
    public void onAdLoaded(b_2 ad) {
        // adLoaded is set only here and cleared when a new unit id drops the ad, so render() needs
        // an onAdLoaded for the current ad first.
        adLoaded = true;
        notifyLoaded();
    }

    @Override
    public void onError(b_2 ad, com.facebook.ads.d adError) {
        notifyFailed(FanErrorMapper.toErrorType(adError));
    }

    @Override
    public void onLoggingImpression(b_2 ad) {

    }

    @Override
    public View render(AdStats layout) {
        View result = null;

        // Returns null until the ad has loaded.
        if (isAdLoaded()) {
            nativeAd.s();
            // The AdStats fields serve as resource ids: impressions for the layout, the others for
            // child views. A null parent drops the root's XML layout params.
            result = LayoutInflater.from(getContext()).inflate(layout.impressions, null);

            TextView tvTitle = result.findViewById(layout.clicks);
            TextView tvMessage = result.findViewById(layout.requests);
            TextView btnCallAction = result.findViewById(layout.fills);
            ImageView imAvatar = result.findViewById(layout.retries);
            ImageView imMainImage = result.findViewById(layout.errors);
            ImageView imMainVideo = result.findViewById(layout.timeouts);

            // Every child view is optional; a layout without one of the ids just skips that field.
            if (tvTitle != null)
                tvTitle.setText(nativeAd.h());
            if (tvMessage != null)
                tvMessage.setText(nativeAd.i());
            if (btnCallAction != null)
                btnCallAction.setText(nativeAd.j());

            if (imAvatar != null && nativeAd.f() != null)
                p.a(nativeAd.f(), imAvatar);
            if (imMainImage != null && nativeAd.g() != null)
                p.a(nativeAd.g(), imMainImage);
            if (imMainVideo != null && nativeAd.k() != null)
                p.a(nativeAd.k(), imMainVideo);

            // Passed last, after every child has its content.
            nativeAd.a(result);
        }
        return result;
    }
}
