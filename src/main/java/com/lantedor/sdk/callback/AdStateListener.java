/*
 * Callbacks an app implements to follow a rewarded ad through loading, failing with an error code,
 * clicks, opening, closing, granting the reward and the impression.
 */
package com.lantedor.sdk.callback;

import com.lantedor.sdk.ads.base.RewardedAdBase;

/**
 * Rewarded ad events; the app implements this.
 */
public interface AdStateListener {
    void onAdLoaded(RewardedAdBase ad);

    void onAdFailed(RewardedAdBase ad, int errorCode);

    void onAdClicked(RewardedAdBase ad);

    void onAdOpened(RewardedAdBase ad);

    void onAdClosed(RewardedAdBase ad);

    void onRewarded(RewardedAdBase ad);

    void onImpression(RewardedAdBase ad);
}
