package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): a reward item, made from the
 * unit id.
 */
public class RewardItem {

    private final String type;
    private final int amount;

    RewardItem(String unitId) {
        type = "points of " + unitId;
        amount = 1 + (unitId.hashCode() & 0xff) % 10;
    }

    /**
     * The SDK's RewardItem is an interface with getType() and getAmount(); here type and amount
     * show only through toString().
     */
    @Override
    public String toString() {
        return amount + " " + type;
    }
}
