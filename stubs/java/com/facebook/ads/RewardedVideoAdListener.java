package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): a rewarded video's listener.
 */
public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoClosed();

    void onRewardedVideoCompleted();
}
