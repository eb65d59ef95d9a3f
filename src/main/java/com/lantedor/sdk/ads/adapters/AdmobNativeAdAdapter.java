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
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.b.c;
import com.google.android.gms.ads.b.g;
import com.google.android.gms.ads.b.h;
import com.google.android.gms.ads.b.i;
import com.google.android.gms.ads.b.j;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;

import java.util.List;
import java.util.Map;

/**
 * Holds at most one ad of each kind. render prefers appInstallAd when both are set.
 */
public class AdmobNativeAdAdapter extends NativeAdBase {
	private g appInstallAd;
	private i contentAd;
	private String placementId;
	private boolean adLoaded;

	public AdmobNativeAdAdapter(Context context) {
		super(context);
	}

	@Override
	protected void internalDestroy() {
		// Release is posted to the main thread, so the fields are still set when this returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (contentAd != null) {
					contentAd.i();
					contentAd = null;
				}

				if (appInstallAd != null) {
					appInstallAd.k();
					appInstallAd = null;
				}
			}
		});
	}

	@Override
	protected void internalLoadAd(AdNetworkConfig config, Map<String, Object> extras) {
		String adUnitId = config.getNativeUnitId();

		// placementId remembers the unit id of the last request and is reset when the config's id
		// changes.
		if (!TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(adUnitId)) {
			if (!placementId.equals(adUnitId)) {
				placementId = null;
			}
		}

		// A loader is built only when no request has been made for this id. A repeat call with the
		// same id, or an empty id, does nothing and triggers no callback.
		if (placementId == null & !TextUtils.isEmpty(adUnitId)) {
			placementId = adUnitId;
			final b_2 loader = new b_2.a_2(getContext(), placementId).a(new g.a_2() {
				public void onAppInstallAdLoaded(g ad) {
					// adLoaded is never reset, even by internalDestroy; render then returns null
					// because both ads are cleared.
					adLoaded = true;
					appInstallAd = ad;
					notifyLoaded();
				}
			}).a(new i.a_2() {
				public void onContentAdLoaded(i ad) {
					adLoaded = true;
					contentAd = ad;
					notifyLoaded();
				}
			}).a(new a_2() {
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
			}).a(new com.google.android.gms.ads.b.d.a_2().a()).a();

			// The request is issued on the main thread
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				// The request runs on the main thread.
				@Override
				public void run() {
					c_2 request = new c_2.a_2().a();
					loader.a(request);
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
		if (isAdLoaded()) {
			if (appInstallAd != null) {
				h contentAdView = new h(getContext());
				View adView = LayoutInflater.from(getContext()).inflate(stats.impressions, null);
				contentAdView.addView(adView);
				TextView headline = (TextView) adView.findViewById(stats.clicks);
				TextView body = (TextView) adView.findViewById(stats.requests);
				TextView cta = (TextView) adView.findViewById(stats.fills);
				ImageView logo = (ImageView) adView.findViewById(stats.retries);
				ImageView image = (ImageView) adView.findViewById(stats.errors);

				if (headline != null) {
					headline.setText(appInstallAd.b());
					contentAdView.setHeadlineView(headline);
				}

				if (body != null) {
					body.setText(appInstallAd.d());
					contentAdView.setBodyView(body);
				}

				if (cta != null) {
					cta.setText(appInstallAd.f());
					contentAdView.setCallToActionView(cta);
				}

				if (logo != null) {
					logo.setImageDrawable(appInstallAd.e().a());
					contentAdView.setIconView(logo);
				}

				if (image != null) {
					List<c.b_2> ilist = appInstallAd.c();
					// Only the first image is used. An empty list leaves the drawable unset, but
					// the view is still registered.
					if (ilist != null && ilist.size() > 0) {
						image.setImageDrawable(ilist.get(0).a());
					}
					contentAdView.setImageView(image);
				}

				contentAdView.setNativeAd(appInstallAd);
				return contentAdView;
			}

			if (contentAd != null) {
				j contentAdView = new j(getContext());
				View adView = LayoutInflater.from(getContext()).inflate(stats.impressions, null);
				contentAdView.addView(adView);
				TextView headline = (TextView) adView.findViewById(stats.clicks);
				TextView body = (TextView) adView.findViewById(stats.requests);
				TextView cta = (TextView) adView.findViewById(stats.fills);
				ImageView icon = (ImageView) adView.findViewById(stats.retries);
				ImageView image = (ImageView) adView.findViewById(stats.errors);
				ImageView logo = (ImageView) adView.findViewById(stats.timeouts);

				if (headline != null) {
					headline.setText(contentAd.b());
					contentAdView.setHeadlineView(headline);
				}

				if (body != null) {
					body.setText(contentAd.d());
					contentAdView.setBodyView(body);
				}

				if (cta != null) {
					cta.setText(contentAd.f());
					contentAdView.setCallToActionView(cta);
				}

				if (icon != null) {
					icon.setImageDrawable(contentAd.e().a());
					contentAdView.setLogoView(icon);
				}

				if (image != null) {
					List<c.b_2> ilist = contentAd.c();
					if (ilist != null && ilist.size() > 0) {
						image.setImageDrawable(ilist.get(0).a());
					}
					contentAdView.setImageView(image);
				}

				contentAdView.setNativeAd(contentAd);

				return contentAdView;
			}
		}

		// Null when nothing has loaded.
		return null;
	}
}
