/*
 * Builds and loads an AdMob AdView for banners, reusing the current view while the configured
 * banner unit id stays the same. The requested size comes from the OPT_ADSIZE extra and is mapped
 * to an AdMob size. AdMob callbacks are forwarded: clicks through notifyClicked, and load results
 * and mapped errors to the listener field.
 */
package com.lantedor.sdk.ads.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lantedor.sdk.ads.errors.AdmobErrorMapper;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.ads.base.BannerAdBase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Map;

public class AdmobBannerAdapter extends BannerAdBase {
	private AdView adView;

	public AdmobBannerAdapter(Context context) {
		super(context);
	}

	/**
	 * Unknown, null or empty sizes fall back to the standard banner.
	 */
	private AdSize toAdSize(String size) {
		if (!TextUtils.isEmpty(size)) {
			switch (size) {
				case ADSIZE_BANNER:
					return AdSize.BANNER;

				case ADSIZE_BANNER_90:
					return AdSize.LEADERBOARD;

				case ADSIZE_RECTANGLE_250:
					return AdSize.MEDIUM_RECTANGLE;

				default:
					break;
			}
		}

		return AdSize.BANNER;
	}

	@Override
	public void internalDestroy() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

	@Override
	public View loadBanner(final AdNetworkConfig config, Map<String, Object> extras) {
		String adUnitId = config.getBannerUnitId();

		// A view built for another unit id is destroyed, so a new one is created below.
		if (adView != null) {
			if (!adView.getAdUnitId().equals(adUnitId)) {
				adView.destroy();
				adView = null;
			}
		}

		// With an existing view for the same unit id, no new request is made and that view is
		// returned. With an empty unit id and no view, the result is null.
		if ((adView == null) && !TextUtils.isEmpty(adUnitId)) {
			String size = ADSIZE_BANNER;

			// The extra, when present, must hold a String, or the cast fails.
			if (extras.containsKey(OPT_ADSIZE)) {
				size = (String) extras.get(OPT_ADSIZE);
			}

			adView = new AdView(getContext());
			adView.setAdSize(toAdSize(size));
			adView.setAdUnitId(adUnitId);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdClicked() {
					super.onAdClicked();
					notifyClicked();
				}

				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);

					if (listener != null) {
						listener.onAdFailed(AdmobBannerAdapter.this, AdmobErrorMapper.toErrorType(i));
					}
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					if (listener != null) {
						listener.onAdLoaded(AdmobBannerAdapter.this);
					}
				}
			});

			if (adView != null) {
				adView.loadAd(new AdRequest.Builder().build());
			}
		}

		return adView;
	}
}
