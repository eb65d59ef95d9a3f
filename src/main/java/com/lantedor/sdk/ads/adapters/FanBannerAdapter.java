/*
 * Builds and loads Facebook Audience Network banners, keeping one AdView per placement id and
 * mapping the OPT_ADSIZE extra to a banner height. Load requests and view destruction are posted
 * to the main thread, while the view object is built on the calling thread and returned at once.
 * Clicks go to notifyClicked, and load results and mapped errors go to the listener field.
 */
package com.lantedor.sdk.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.lantedor.sdk.ads.errors.FanErrorMapper;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.ads.base.BannerAdBase;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Map;

public class FanBannerAdapter extends BannerAdBase {
	private AdView adView;

	public FanBannerAdapter(Context context) {
		super(context);
	}

	/**
	 * Unknown, null or empty sizes fall back to the height-50 banner.
	 */
	private AdSize toAdSize(String size) {
		if (!TextUtils.isEmpty(size)) {
			switch (size) {
				case ADSIZE_BANNER:
					return AdSize.BANNER_HEIGHT_50;

				case ADSIZE_BANNER_90:
					return AdSize.BANNER_HEIGHT_90;

				case ADSIZE_RECTANGLE_250:
					return AdSize.RECTANGLE_HEIGHT_250;

				default:
					break;
			}
		}

		return AdSize.BANNER_HEIGHT_50;
	}

	private void destroyAdView() {
		if (adView != null) {
			// Detach the view right away; the actual destroy runs on the main thread
			final AdView view = adView;
			adView = null;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					view.destroy();
				}
			});
		}
	}

	@Override
	public void internalDestroy() {
		destroyAdView();
	}

	@Override
	public View loadBanner(final AdNetworkConfig config, Map<String, Object> extras) {
		String placementId = config.getBannerUnitId();

		// A view for a different placement is detached and destroyed, so a new one is built below.
		if (adView != null) {
			if (!adView.getPlacementId().equals(placementId)) {
				destroyAdView();
			}
		}

		if ((adView == null) && !TextUtils.isEmpty(placementId)) {
			String size = ADSIZE_BANNER;

			// The extra, when present, must hold a String, or the cast fails.
			if (extras.containsKey(OPT_ADSIZE)) {
				size = (String) extras.get(OPT_ADSIZE);
			}

			adView = new AdView(getContext(), placementId, toAdSize(size));
			adView.setAdListener(new AbstractAdListener() {
				@Override
				public void onAdClicked(Ad ad) {
					super.onAdClicked(ad);
					notifyClicked();
				}

				@Override
				public void onAdLoaded(Ad ad) {
					super.onAdLoaded(ad);

					if (listener != null) {
						listener.onAdLoaded(FanBannerAdapter.this);
					}
				}

				@Override
				public void onError(Ad ad, AdError error) {
					super.onError(ad, error);

					if (listener != null) {
						listener.onAdFailed(FanBannerAdapter.this, FanErrorMapper.toErrorType(error));
					}
				}
			});
		}

		// An existing view for the same placement is asked to load again on each call. The post
		// captures the current view, so a later replacement does not change which view loads.
		if (adView != null) {
			final AdView view = adView;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					view.loadAd();
				}
			});
		}

		// Returns null when the placement id is empty and no view exists.
		return adView;
	}
}
