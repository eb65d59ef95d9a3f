/*
 * Adapts an Audience Network NativeAd to the NativeAdBase contract. internalLoadAd keeps or
 * rebuilds one ad for the configured native unit id, then on the main thread either reports an ad
 * that is already loaded or starts a load. The adapter is the ad's listener, so onAdLoaded,
 * onError and onAdClicked turn network callbacks into notifyLoaded, notifyFailed and
 * notifyClicked. render inflates a layout, fills its views from the loaded ad and registers the
 * view for interaction. It returns null until onAdLoaded has set adLoaded.
 */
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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.Map;

/**
 * Wraps an Audience Network NativeAd and registers itself on each ad it creates, so load, click and error
 * callbacks arrive in the methods below.
 */
public class FanNativeAdAdapter extends NativeAdBase implements AdListener {

    /**
     * Package-private. It is cleared by internalLoadAd when the unit id changes and is created
     * only inside the main-thread runnable.
     */
    NativeAd nativeAd;
    private boolean adLoaded;

    public FanNativeAdAdapter(Context context) {
        super(context);
    }

    @Override
    protected void internalDestroy() {
        // Posted to the main looper like the load runnable, so a destroy requested after a load
        // runs after that load's runnable.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (nativeAd != null)
                    nativeAd.destroy();
            }
        });
    }

    @Override
    protected void internalLoadAd(AdNetworkConfig networkConfig, Map<String, Object> optionsMap) {
        // Read on the calling thread and captured as final for the runnable below.
        final String placementId = networkConfig.getNativeUnitId();
        // A cached ad is reused only while its placement id equals the configured unit id; otherwise
        // it is dropped and rebuilt below.
        if (nativeAd != null && !nativeAd.getPlacementId().equals(placementId)) {
            // Clearing the reference makes the runnable below build a fresh ad for the new id.
            nativeAd = null;
            adLoaded = false;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An empty or null id leaves nativeAd null, which falls through to
                // notifyFailed(3).
                if (nativeAd == null && !TextUtils.isEmpty(placementId)) {
                    nativeAd = new NativeAd(getContext(), placementId);
                    nativeAd.setAdListener(FanNativeAdAdapter.this);
                }

                if (nativeAd != null) {
                    // An ad already loaded under the same id is reported at once with no new
                    // request. Otherwise loadAd answers later through onAdLoaded or onError.
                    if (nativeAd.isAdLoaded())
                        notifyLoaded();
                    else
                        nativeAd.loadAd();
                } else
                    notifyFailed(3);
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        // Reports the flag set by onAdLoaded rather than asking nativeAd, which internalLoadAd
        // checks instead.
        return adLoaded;
    }

    @Override
    public void onAdClicked(Ad ad) {
        notifyClicked();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // adLoaded is set only here and cleared when a new unit id drops the ad, so render() needs
        // an onAdLoaded for the current ad first.
        adLoaded = true;
        notifyLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // FanErrorMapper converts the AdError into this SDK's error type; adLoaded is left as it
        // was.
        notifyFailed(FanErrorMapper.toErrorType(adError));
    }

    /**
     * Impression callbacks are accepted and ignored; no notify call is made.
     */
    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public View render(AdStats layout) {
        View result = null;

        if (isAdLoaded()) {
            // Releases any view registered by an earlier render before a new one is built, so only
            // the latest view takes ad interactions.
            nativeAd.unregisterView();
            // Inflated with a null parent, so the caller must attach the returned view. The
            // resource and view ids come from the AdStats fields as named.
            result = LayoutInflater.from(getContext()).inflate(layout.impressions, null);

            TextView tvTitle = result.findViewById(layout.clicks);
            TextView tvMessage = result.findViewById(layout.requests);
            TextView btnCallAction = result.findViewById(layout.fills);
            ImageView imAvatar = result.findViewById(layout.retries);
            ImageView imMainImage = result.findViewById(layout.errors);
            ImageView imAdChoicesIcon = result.findViewById(layout.timeouts);

            // Every view is optional: when the layout lacks an id, findViewById gives null and
            // that part is skipped.
            if (tvTitle != null)
                tvTitle.setText(nativeAd.getAdTitle());
            if (tvMessage != null)
                tvMessage.setText(nativeAd.getAdBody());
            if (btnCallAction != null)
                btnCallAction.setText(nativeAd.getAdCallToAction());

            // An image is fetched only when both the view and that image of the ad exist.
            if (imAvatar != null && nativeAd.getAdIcon() != null)
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), imAvatar);
            if (imMainImage != null && nativeAd.getAdCoverImage() != null)
                NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), imMainImage);
            if (imAdChoicesIcon != null && nativeAd.getAdChoicesIcon() != null)
                NativeAd.downloadAndDisplayImage(nativeAd.getAdChoicesIcon(), imAdChoicesIcon);

            // Registered after the texts are set, so clicks on the inflated view reach onAdClicked
            // through the ad's listener.
            nativeAd.registerViewForInteraction(result);
        }
        // Null when no ad has loaded for the current unit id, so callers must check.
        return result;
    }
}
