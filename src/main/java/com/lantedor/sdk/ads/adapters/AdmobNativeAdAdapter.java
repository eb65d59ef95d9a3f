/*
 * Loads an AdMob native ad, which arrives as either an app-install ad or a content ad, and renders
 * it into a layout whose resource ids come from an AdStats object. internalLoadAd builds an
 * AdLoader for the native unit id and posts the request to the main thread. The loaded callbacks
 * store the ad, set adLoaded and notify the base class. render inflates the layout, fills the text
 * and image views it finds and registers them with the matching AdMob ad view. internalDestroy
 * releases both ads on the main thread.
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

import com.lantedor.sdk.ads.errors.AdmobErrorMapper;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.ads.base.NativeAdBase;
import com.lantedor.sdk.model.AdStats;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;
import java.util.Map;

public class AdmobNativeAdAdapter extends NativeAdBase {
	/**
	 * render checks this field first, so it wins if both ad fields are set.
	 */
	private NativeAppInstallAd appInstallAd;
	private NativeContentAd contentAd;
	/**
	 * Unit id of the loader last built; null means a new loader is needed.
	 */
	private String placementId;
	/**
	 * Set by either loaded callback and read by isAdLoaded.
	 */
	private boolean adLoaded;

	public AdmobNativeAdAdapter(Context context) {
		super(context);
	}

	@Override
	protected void internalDestroy() {
		// Destroy runs on the main thread, so both fields are released some time after this method
		// returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (contentAd != null) {
					contentAd.destroy();
					contentAd = null;
				}

				if (appInstallAd != null) {
					appInstallAd.destroy();
					appInstallAd = null;
				}
			}
		});
	}

	@Override
	protected void internalLoadAd(AdNetworkConfig config, Map<String, Object> extras) {
		String adUnitId = config.getNativeUnitId();

		// A changed unit id clears placementId so that a new loader is built below. With the same
		// id, nothing is requested again.
		if (!TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(adUnitId)) {
			if (!placementId.equals(adUnitId)) {
				placementId = null;
			}
		}

		if (placementId == null && !TextUtils.isEmpty(adUnitId)) {
			placementId = adUnitId;
			// The loader accepts both native formats. Whichever arrives is stored in its own field
			// before notifyLoaded.
			final AdLoader loader = new AdLoader.Builder(getContext(), placementId).forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
				public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
					adLoaded = true;
					appInstallAd = ad;
					notifyLoaded();
				}
			}).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
				public void onContentAdLoaded(NativeContentAd ad) {
					adLoaded = true;
					contentAd = ad;
					notifyLoaded();
				}
			}).withAdListener(new AdListener() {
				@Override
				public void onAdClicked() {
					super.onAdClicked();

					notifyClicked();
				}

				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);

					notifyFailed(AdmobErrorMapper.toErrorType(i));
				}
			}).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

			// The request is issued on the main thread
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					loader.loadAd(new AdRequest.Builder().build());
				}
			});
		}
	}

	@Override
	public boolean isAdLoaded() {
		return adLoaded;
	}

	@Override
	public View render(AdStats stats) {
		// Returns null when nothing has loaded or when neither ad field is set.
		if (isAdLoaded()) {
			if (appInstallAd != null) {
				NativeAppInstallAdView appInstallAdView = new NativeAppInstallAdView(getContext());
				// The AdStats fields act as resource ids here. impressions is the layout to
				// inflate, and clicks, requests, fills, retries and errors name the headline,
				// body, call-to-action, icon and image views.
				View adView = LayoutInflater.from(getContext()).inflate(stats.impressions, null);
				appInstallAdView.addView(adView);
				TextView headline = adView.findViewById(stats.clicks);
				TextView body = adView.findViewById(stats.requests);
				TextView cta = adView.findViewById(stats.fills);
				ImageView icon = adView.findViewById(stats.retries);
				ImageView image = adView.findViewById(stats.errors);

				// Each view is optional; a missing id leaves that part of the ad unset and
				// unregistered.
				if (headline != null) {
					headline.setText(appInstallAd.getHeadline());
					appInstallAdView.setHeadlineView(headline);
				}

				if (body != null) {
					body.setText(appInstallAd.getBody());
					appInstallAdView.setBodyView(body);
				}

				if (cta != null) {
					cta.setText(appInstallAd.getCallToAction());
					appInstallAdView.setCallToActionView(cta);
				}

				if (icon != null) {
					// Assumes the ad carries an icon whenever the layout has an icon view.
					icon.setImageDrawable(appInstallAd.getIcon().getDrawable());
					appInstallAdView.setIconView(icon);
				}

				if (image != null) {
					List<NativeAd.Image> images = appInstallAd.getImages();
					// Only the first image is shown. The image view is registered even when the ad
					// has no images.
					if (images != null && images.size() > 0) {
						image.setImageDrawable(images.get(0).getDrawable());
					}
					appInstallAdView.setImageView(image);
				}

				appInstallAdView.setNativeAd(appInstallAd);
				return appInstallAdView;
			}

			if (contentAd != null) {
				NativeContentAdView contentAdView = new NativeContentAdView(getContext());
				View adView = LayoutInflater.from(getContext()).inflate(stats.impressions, null);
				contentAdView.addView(adView);
				TextView headline = adView.findViewById(stats.clicks);
				TextView body = adView.findViewById(stats.requests);
				TextView cta = adView.findViewById(stats.fills);
				ImageView icon = adView.findViewById(stats.retries);
				ImageView image = adView.findViewById(stats.errors);
				ImageView logo = adView.findViewById(stats.timeouts);

				if (headline != null) {
					headline.setText(contentAd.getHeadline());
					contentAdView.setHeadlineView(headline);
				}

				if (body != null) {
					body.setText(contentAd.getBody());
					contentAdView.setBodyView(body);
				}

				if (cta != null) {
					cta.setText(contentAd.getCallToAction());
					contentAdView.setCallToActionView(cta);
				}

				// For content ads the icon view shows the ad's logo and is registered as the logo
				// view.
				if (icon != null) {
					icon.setImageDrawable(contentAd.getLogo().getDrawable());
					contentAdView.setLogoView(icon);
				}

				if (image != null) {
					List<NativeAd.Image> images = contentAd.getImages();
					if (images != null && images.size() > 0) {
						image.setImageDrawable(images.get(0).getDrawable());
					}
					contentAdView.setImageView(image);
				}

				contentAdView.setNativeAd(contentAd);

				return contentAdView;
			}
		}

		return null;
	}
}
