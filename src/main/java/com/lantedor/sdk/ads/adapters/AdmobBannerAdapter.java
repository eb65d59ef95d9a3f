package com.lantedor.sdk.ads.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lantedor.sdk.ads.errors.AdmobErrorMapper;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.ads.base.BannerAdBase;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e;

import java.util.Map;

public class AdmobBannerAdapter extends BannerAdBase {
	private e adView;

	public AdmobBannerAdapter(Context context) {
		super(context);
	}

	/**
	 * Null, empty or unknown size names fall back to the same value as "BANNER".
	 */
	private d_2 toAdSize(String size) {
		if (!TextUtils.isEmpty(size)) {
			switch (size) {
				case "BANNER":
					return d_2.a;

				case "BANNER_90":
					return d_2.d;

				case "RECTANGLE_250":
					return d_2.e;

				default:
					break;
			}
		}

		return d_2.a;
	}

	@Override
	public void internalDestroy() {
		if (adView != null) {
			adView.c();
			adView = null;
		}
	}

	@Override
	public View loadBanner(final AdNetworkConfig config, Map<String, Object> extras) {
		String adUnitId = config.getBannerUnitId();

		// A cached view is reused only while its unit id matches the config; otherwise it is
		// dropped and rebuilt below.
		if (adView != null) {
			if (!adView.getAdUnitId().equals(adUnitId)) {
				adView.c();
				adView = null;
			}
		}

		// An empty unit id builds nothing, so null is returned when no view was cached.
		if ((adView == null) && !TextUtils.isEmpty(adUnitId)) {
			String size = "BANNER";

			// extras must be non-null, and an "adsize" value must be a String or the cast throws.
			if (extras.containsKey("adsize")) {
				size = (String) extras.get("adsize");
			}

			d_2 adSize = toAdSize(size);
			adView = new e(getContext());
			adView.setAdSize(adSize);
			adView.setAdUnitId(adUnitId);
			adView.setAdListener(new a_2() {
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
				c_2 request = new c_2.a_2().a();
				adView.a(request);
			}
		}

		// A reused view is returned without issuing a new request.
		return adView;
	}
}
