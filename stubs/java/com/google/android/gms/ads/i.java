package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.b_2;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): initialisation, and the
 * rewarded video ad, which fails to load until an app id was given.
 */
public final class i {

    private static String appId;

    private i() {
    }

    public static void a(Context context, String applicationId) {
        appId = applicationId;
    }

    public static b_2 a(Context context) {
        return new b_2(appId);
    }
}
