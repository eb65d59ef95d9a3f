package com.google.android.gms.ads.b;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): the app-install ad view.
 */
public class h extends NativeAdView {

    public h(Context context) {
        super(context);
    }

    public void setIconView(View view) {
        register(view);
    }
}
