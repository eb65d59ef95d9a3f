package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): a native ad, whose texts and
 * images (solid colours) are made from its unit id. It reports a tap on its ad view as a click.
 */
public abstract class NativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image badge;
    private final List<Image> images;
    private AdListener listener;

    NativeAd(String unitId, String kind, String action, AdListener listener) {
        headline = kind + " " + unitId;
        body = "A made-up " + kind.toLowerCase() + " ad for " + unitId;
        callToAction = action + " " + unitId;
        badge = new Image((unitId + "/badge").hashCode());
        images = Collections.singletonList(new Image(unitId.hashCode()));
        this.listener = listener;
    }

    public String getHeadline() {
        return headline;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getBody() {
        return body;
    }

    /** The icon of an app-install ad, the logo of a content ad. */
    Image badge() {
        return badge;
    }

    public String getCallToAction() {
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

    public static class Image {

        private final Drawable drawable;

        Image(int colour) {
            drawable = new ColorDrawable(0xff000000 | colour);
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
