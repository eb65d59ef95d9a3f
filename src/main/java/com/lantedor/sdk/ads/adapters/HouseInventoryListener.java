/*
 * Callback through which house adapters learn that an inventory fetch ended.
 */
package com.lantedor.sdk.ads.adapters;

public interface HouseInventoryListener {
    void onInventoryLoaded();
}
