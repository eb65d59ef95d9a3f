package com.lantedor.sdk.ads.adapters;

class FanNativeAdAdapter$2 implements Runnable {
    FanNativeAdAdapter adapter;
    @Override
    public void run()  {
        // Both adapter and its nativeAd must be set before this runs.
        adapter.nativeAd.b();
    }
}
