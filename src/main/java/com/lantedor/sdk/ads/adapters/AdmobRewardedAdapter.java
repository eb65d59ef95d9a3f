/*
 * Loads and shows AdMob rewarded video through the RewardedVideoAd instance obtained from
 * MobileAds, with this class as its listener. internalLoadAd initializes MobileAds with the
 * configured app id whenever it needs a new ad object, and reuses that object while the rewarded
 * unit id stays the same. The listener methods forward loaded, opened, closed, reward and
 * left-application events to the base class, the last one as a click. pause, resume and destroy
 * pass the lifecycle calls on to the ad.
 */
package com.lantedor.sdk.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.lantedor.sdk.ads.errors.AdmobErrorMapper;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.ads.base.RewardedAdBase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Map;

public class AdmobRewardedAdapter extends RewardedAdBase implements RewardedVideoAdListener {
	private RewardedVideoAd rewardedAd;
	/**
	 * Unit id passed to loadAd. It is set together with rewardedAd, so it is non-null whenever
	 * rewardedAd is.
	 */
	private String placementId;

	public AdmobRewardedAdapter(Context context) {
		super(context);
	}

	@Override
	protected void internalDestroy() {

	}

	@Override
	protected void internalLoadAd(AdNetworkConfig config, Map<String, Object> extras) {
		String adUnitId = config.getRewardedUnitId();
		String appId = config.getAppId();

		// A changed unit id drops the instance so that it is fetched again with the new id.
		if (rewardedAd != null) {
			if (!placementId.equals(adUnitId)) {
				rewardedAd = null;
			}
		}

		// Both the unit id and the app id are required; without them, failure type 3 is reported
		// below.
		if ((rewardedAd == null) && !TextUtils.isEmpty(adUnitId) && !TextUtils.isEmpty(appId)) {
			placementId = adUnitId;
			MobileAds.initialize(getContext(), appId);
			rewardedAd = MobileAds.getRewardedVideoAdInstance(getContext());
			rewardedAd.setRewardedVideoAdListener(this);
		}

		if (rewardedAd != null) {
			// A video that is still loaded is reported as loaded without a new request.
			if (!rewardedAd.isLoaded()) {
				rewardedAd.loadAd(placementId, new AdRequest.Builder().build());
			} else {
				notifyLoaded();
			}
		} else {
			notifyFailed(3);
		}
	}

	@Override
	public void destroy(Context context) {
		if (rewardedAd != null)
			rewardedAd.destroy(context);
	}

	@Override
	public boolean isLoaded() {
		return (rewardedAd != null) && rewardedAd.isLoaded();
	}

	@Override
	public void onRewarded(RewardItem reward) {
		notifyRewarded();
	}

	@Override
	public void onRewardedVideoAdClosed() {
		notifyClosed();
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int i) {
		notifyFailed(AdmobErrorMapper.toErrorType(i));
	}

	/**
	 * Leaving the app from the video is counted as a click.
	 */
	@Override
	public void onRewardedVideoAdLeftApplication() {
		notifyClicked();
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		notifyLoaded();
	}

	@Override
	public void onRewardedVideoAdOpened() {
		notifyOpened();
	}

	/**
	 * Start and completion are not forwarded; the reward arrives through onRewarded.
	 */
	@Override
	public void onRewardedVideoCompleted() {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	@Override
	public void pause(Context context) {
		if (rewardedAd != null)
			rewardedAd.pause(context);
	}

	@Override
	public void resume(Context context) {
		if (rewardedAd != null)
			rewardedAd.resume(context);
	}

	@Override
	public void show() {
		if (rewardedAd.isLoaded()) {
			rewardedAd.show();
		}
	}
}
