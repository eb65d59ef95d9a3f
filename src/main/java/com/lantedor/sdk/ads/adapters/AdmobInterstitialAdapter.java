/*
 * Loads and shows AdMob interstitials, keeping one InterstitialAd and replacing it when the
 * configured unit id changes. Each AdMob callback is forwarded to the matching notify method of
 * the base class, with load errors mapped through AdmobErrorMapper.
 */
package com.lantedor.sdk.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.lantedor.sdk.ads.errors.AdmobErrorMapper;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.ads.base.InterstitialAdBase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

public class AdmobInterstitialAdapter extends InterstitialAdBase {
	private InterstitialAd interstitialAd;

	public AdmobInterstitialAdapter(Context context) {
		super(context);
	}

	@Override
	protected void internalDestroy() {

	}

	@Override
	public void internalLoadAd(AdNetworkConfig config, Map<String, Object> extras) {
		String adUnitId = config.getInterstitialUnitId();

		// Dropping the reference for a changed unit id makes the next block build a fresh ad.
		if (interstitialAd != null) {
			if (!interstitialAd.getAdUnitId().equals(adUnitId)) {
				interstitialAd = null;
			}
		}

		if ((interstitialAd == null) && !TextUtils.isEmpty(adUnitId)) {
			interstitialAd = new InterstitialAd(getContext());
			interstitialAd.setAdUnitId(adUnitId);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClicked() {
					super.onAdClicked();
					notifyClicked();
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					notifyClosed();
				}

				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);

					notifyFailed(AdmobErrorMapper.toErrorType(i));
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					notifyLoaded();
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();

					notifyOpened();
				}
			});
		}

		// An ad that is already loaded reports success at once without a new request. When no ad
		// could be created, as with an empty unit id, failure type 3 is reported, the same type
		// the mapper uses for unrecognized codes.
		if (interstitialAd != null) {
			if (!interstitialAd.isLoaded()) {
				interstitialAd.loadAd(new AdRequest.Builder().build());
			} else {
				notifyLoaded();
			}
		} else {
			notifyFailed(3);
		}
	}

	@Override
	public boolean isLoaded() {
		if (interstitialAd != null)
			return interstitialAd.isLoaded();

		return false;
	}

	@Override
	public void show() {
		// Shows only a loaded ad, so callers should check isLoaded or wait for the loaded
		// notification first.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
}
