/*
 * Immutable holder for one ad network's identifiers: a network number, the app id and one unit id
 * per ad format. Each adapter reads the unit id for its own format.
 */
package com.lantedor.sdk.config;

/**
 * One network's ids, as the app gives them to an adapter.
 */
public class AdNetworkConfig {

    private final int networkId;
    private final String appId;
    private final String bannerUnitId;
    private final String interstitialUnitId;
    private final String nativeUnitId;
    private final String rewardedUnitId;

    /**
     * Stores the values as given, with no checks. In the tests an empty app or unit id makes
     * adapter loads report failure 3.
     */
    public AdNetworkConfig(int networkId, String appId, String bannerUnitId, String interstitialUnitId,
                           String nativeUnitId, String rewardedUnitId) {
        this.networkId = networkId;
        this.appId = appId;
        this.bannerUnitId = bannerUnitId;
        this.interstitialUnitId = interstitialUnitId;
        this.nativeUnitId = nativeUnitId;
        this.rewardedUnitId = rewardedUnitId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getAppId() {
        return appId;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public String getInterstitialUnitId() {
        return interstitialUnitId;
    }

    public String getNativeUnitId() {
        return nativeUnitId;
    }

    public String getRewardedUnitId() {
        return rewardedUnitId;
    }
}
