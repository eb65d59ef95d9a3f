package com.lantedor.sdk.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.lantedor.sdk.ads.base.RewardedAdBase;
import com.lantedor.sdk.ads.errors.FanErrorMapper;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.facebook.ads.b_2;
import com.facebook.ads.r;
import com.facebook.ads.s;

import java.util.Map;

public class FanRewardedAdapter extends RewardedAdBase implements s {

    private r rewardedAd;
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
    protected void internalLoadAd(AdNetworkConfig adUnit, Map<String, Object> targetting) {
        // Runs on the caller's thread; nothing here is posted to the main thread.
        String placementId = adUnit.getRewardedUnitId();
        // A cached ad is kept only while its e() value equals the unit id; otherwise it is released.
        if (rewardedAd != null && !rewardedAd.e().equals(placementId)) {
            rewardedAd.c();
            rewardedAd = null;
        }

        if (rewardedAd == null && !TextUtils.isEmpty(placementId)) {
            rewardedAd = new r(getContext(), placementId);
            rewardedAd.a(this);
        }

        if (rewardedAd != null && !shown) {
            if (!rewardedAd.d())
                rewardedAd.a();
            else
                notifyLoaded();
        } else
            notifyFailed(3);
    }

    @Override
    public void destroy(Context context) {
        if (rewardedAd != null)
            rewardedAd.c();
    }

    @Override
    public boolean isLoaded() {
        // False until a load has created the ad and d() reports true.
        return (rewardedAd != null && rewardedAd.d());
    }

    @Override
    public void onAdClicked(b_2 Ad) {
        notifyClicked();
    }

    @Override
    public void onAdLoaded(b_2 Ad) {
        notifyLoaded();
    }

    @Override
    public void onError(b_2 Ad, com.facebook.ads.d adError) {
        notifyFailed(FanErrorMapper.toErrorType(adError));
    }

    @Override
    public void onLoggingImpression(b_2 Ad) {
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
        // Needs a prior load that created rewardedAd; does nothing until d() is true.
        if (rewardedAd.d()) {
            shown = true;
            rewardedAd.b();
            notifyOpened();
        }
    }
}
