package com.lantedor.sdk.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.lantedor.sdk.ads.base.RewardedAdBase;
import com.lantedor.sdk.ads.errors.FanErrorMapper;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Map;

public class FanRewardedAdapter extends RewardedAdBase implements RewardedVideoAdListener {

    private RewardedVideoAd rewardedAd;
    /**
     * Static, so shared by all instances: after show() sets it, every load on any instance fails
     * with code 3 until onRewardedVideoClosed clears it.
     */
    private static boolean shown;

    public FanRewardedAdapter(Context context) {
        super(context);
    }

    @Override
    protected void internalDestroy() {
    }

    @Override
    protected void internalLoadAd(AdNetworkConfig networkConfig, Map<String, Object> optionsMap) {
        // Runs on the caller's thread; nothing here is posted to the main thread.
        String placementId = networkConfig.getRewardedUnitId();
        // A cached ad is kept only while its placement id equals the unit id; otherwise it is released.
        if (rewardedAd != null && !rewardedAd.getPlacementId().equals(placementId)) {
            rewardedAd.destroy();
            rewardedAd = null;
        }

        if (rewardedAd == null && !TextUtils.isEmpty(placementId)) {
            rewardedAd = new RewardedVideoAd(getContext(), placementId);
            rewardedAd.setAdListener(this);
        }

        if (rewardedAd != null && !shown) {
            if (!rewardedAd.isAdLoaded())
                rewardedAd.loadAd();
            else
                notifyLoaded();
        } else
            notifyFailed(3);
    }

    @Override
    public void destroy(Context context) {
        if (rewardedAd != null)
            rewardedAd.destroy();
    }

    @Override
    public boolean isLoaded() {
        // False until a load has created the ad and it has loaded.
        return (rewardedAd != null && rewardedAd.isAdLoaded());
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
    public void onError(Ad ad, AdError adError) {
        notifyFailed(FanErrorMapper.toErrorType(adError));
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Rewarded video ad impression
        if (listener != null)
            listener.onImpression(this);
    }

    @Override
    public void onRewardedVideoClosed() {
        // The Rewarded Video ad was closed.
        shown = false;
        notifyClosed();
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Called after the video has completed: the reward is earned
        notifyRewarded();
    }

    @Override
    public void pause(Context context) {
    }

    @Override
    public void resume(Context context) {
    }

    @Override
    public void show() {
        // Needs a prior load that created rewardedAd; does nothing until the ad has loaded.
        if (rewardedAd.isAdLoaded()) {
            shown = true;
            rewardedAd.show();
            notifyOpened();
        }
    }
}
