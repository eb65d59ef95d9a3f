package com.lantedor.sdk.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lantedor.sdk.ads.errors.FanErrorMapper;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.ads.base.InterstitialAdBase;
import com.facebook.ads.b_2;
import com.facebook.ads.d;
import com.facebook.ads.j;
import com.facebook.ads.l;

import java.util.Map;

public class FanInterstitialAdapter extends InterstitialAdBase implements l {
	private j interstitialAd;
	// Set while an interstitial is on screen; no new load is started meanwhile
	private static boolean showing;

	public FanInterstitialAdapter(Context context) {
		super(context);
	}

	@Override
	protected void internalDestroy() {
		// Release is posted to the main thread, so the field is still set when this returns.
		new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (interstitialAd != null) {
					interstitialAd.b();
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
			if (!interstitialAd.c().equals(placementId)) {
				interstitialAd.b();
				interstitialAd = null;
			}
		}

		if ((interstitialAd == null) && !TextUtils.isEmpty(placementId)) {
			interstitialAd = new j(getContext(), placementId);
			interstitialAd.a(this);
		}

		if (interstitialAd != null) {
			// The flag is static, so while any instance is showing, loads report failure 3 instead
			// of starting.
			if (!showing) {
				// An ad that is already loaded reports loaded at once.
				if (!interstitialAd.d()) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							interstitialAd.a();
						}
					});
				} else {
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
			return interstitialAd.d();
		}

		return false;
	}

	@Override
	public void onAdClicked(b_2 ad) {
		notifyClicked();
	}

	@Override
	public void onAdLoaded(b_2 ad) {
		notifyLoaded();
	}

	@Override
	public void onError(b_2 ad, d error) {
		notifyFailed(FanErrorMapper.toErrorType(error));
	}

	@Override
	public void onInterstitialDismissed(b_2 ad) {
		// Clearing the flag lets loads start again.
		showing = false;
		notifyClosed();
	}

	@Override
	public void onInterstitialDisplayed(b_2 ad) {
		notifyOpened();
	}

	@Override
	public void onLoggingImpression(b_2 ad) {

	}

	@Override
	public void show() {
		// Needs an earlier load that built interstitialAd. The flag is set before showing, so
		// loads are blocked right away.
		if (interstitialAd.d()) {
			showing = true;
			interstitialAd.e();
		}
	}
}
