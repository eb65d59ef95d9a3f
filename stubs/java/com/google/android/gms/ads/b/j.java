package com.google.android.gms.ads.b;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): the content ad view.
 */
public class j extends NativeAdView {

    public j(Context context) {
        super(context);
    }

    public void setLogoView(View view) {
        register(view);
    }
}
