package com.google.android.gms.ads.b;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): a native ad, whose texts and
 * images (solid colours) are made from its unit id. It reports a tap on its ad view as a click.
 */
public abstract class c {

    private final String headline;
    private final String body;
    private final String callToAction;
    private final b_2 badge;
    private final List<b_2> images;
    private com.google.android.gms.ads.a_2 listener;

    c(String unitId, String kind, String action, com.google.android.gms.ads.a_2 listener) {
        headline = kind + " " + unitId;
        body = "A made-up " + kind.toLowerCase() + " ad for " + unitId;
        callToAction = action + " " + unitId;
        badge = new b_2((unitId + "/badge").hashCode());
        images = Collections.singletonList(new b_2(unitId.hashCode()));
        this.listener = listener;
    }

    public String b() {
        return headline;
    }

    public List<b_2> c() {
        return images;
    }

    public String d() {
        return body;
    }

    /** The icon of an app-install ad, the logo of a content ad. */
    public b_2 e() {
        return badge;
    }

    public String f() {
        return callToAction;
    }

    void click() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    void release() {
        listener = null;
    }

    public static class b_2 {

        private final Drawable drawable;

        b_2(int colour) {
            drawable = new ColorDrawable(0xff000000 | colour);
        }

        public Drawable a() {
            return drawable;
        }
    }
}
