/*
 * Loads and shows Facebook Audience Network interstitials. This class acts as the ad's listener
 * and forwards clicks, loads, errors, display and dismissal to the base class. One InterstitialAd
 * is kept per placement id. The static showing flag is set in show, cleared on dismissal and
 * shared by all instances, so while any instance's interstitial is up, every load request fails
 * with type 3.
 */
package com.lantedor.sdk.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lantedor.sdk.ads.errors.FanErrorMapper;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.ads.base.InterstitialAdBase;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Map;

public class FanInterstitialAdapter extends InterstitialAdBase implements InterstitialAdListener {
	private InterstitialAd interstitialAd;
	// Set while an interstitial is on screen; no new load is started meanwhile
	private static boolean showing;

	public FanInterstitialAdapter(Context context) {
		super(context);
	}

	/**
	 * Destroy is posted to the main thread, so the field stays set until that runs.
	 */
	@Override
	protected void internalDestroy() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (interstitialAd != null) {
					interstitialAd.destroy();
					interstitialAd = null;
				}
			}
		});
	}

	@Override
	protected void internalLoadAd(AdNetworkConfig config, Map<String, Object> extras) {
		String placementId = config.getInterstitialUnitId();

		// A cached ad with a different placement id is released and rebuilt.
		if (interstitialAd != null) {
			if (!interstitialAd.getPlacementId().equals(placementId)) {
				interstitialAd.destroy();
				interstitialAd = null;
			}
		}

		if ((interstitialAd == null) && !TextUtils.isEmpty(placementId)) {
			interstitialAd = new InterstitialAd(getContext(), placementId);
			interstitialAd.setAdListener(this);
		}

		if (interstitialAd != null) {
			if (!showing) {
				if (!interstitialAd.isAdLoaded()) {
					// Only the load itself is posted to the main thread. The result arrives
					// through onAdLoaded or onError.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							interstitialAd.loadAd();
						}
					});
				} else {
					// An ad that is already loaded is reported without a new request.
					notifyLoaded();
				}
			} else {
				notifyFailed(3);
			}
		} else {
			notifyFailed(3);
		}
	}

	@Override
	public boolean isLoaded() {
		if (interstitialAd != null) {
			return interstitialAd.isAdLoaded();
		}

		return false;
	}

	@Override
	public void onAdClicked(Ad ad) {
		notifyClicked();
	}

	@Override
	public void onAdLoaded(Ad ad) {
		notifyLoaded();
	}

	@Override
	public void onError(Ad ad, AdError error) {
		notifyFailed(FanErrorMapper.toErrorType(error));
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		showing = false;
		notifyClosed();
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		notifyOpened();
	}

	/**
	 * Impressions are not forwarded to the base class.
	 */
	@Override
	public void onLoggingImpression(Ad ad) {

	}

	@Override
	public void show() {
		if (interstitialAd.isAdLoaded()) {
			// The flag is set before show, so loads issued during display are refused.
			showing = true;
			interstitialAd.show();
		}
	}
}
