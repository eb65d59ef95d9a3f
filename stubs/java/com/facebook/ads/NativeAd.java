package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): a native ad whose texts and
 * images (solid colours) are made from its placement id. A tap on the registered view or any view
 * in it reports a click.
 */
public class NativeAd implements Ad {

    private final String id;
    private AdListener listener;
    private boolean loaded;
    private View view;

    public NativeAd(Context context, String placementId) {
        id = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.answer(this, id, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public void destroy() {
        unregisterView();
        loaded = false;
        listener = null;
    }

    public String getPlacementId() {
        return id;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public Image getAdIcon() {
        return loaded ? new Image(id + " icon") : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image(id + " cover") : null;
    }

    public Image getAdChoicesIcon() {
        return loaded ? new Image(id + " choices") : null;
    }

    public String getAdTitle() {
        return loaded ? "Title of " + id : null;
    }

    public String getAdBody() {
        return loaded ? "Body of " + id : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Open " + id : null;
    }

    public void unregisterView() {
        if (view != null) {
            listen(view, null);
            view = null;
        }
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        this.view = view;
        listen(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    private static void listen(View view, View.OnClickListener click) {
        view.setOnClickListener(click);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int n = 0; n < group.getChildCount(); n++) {
                listen(group.getChildAt(n), click);
            }
        }
    }

    /**
     * Unlike the Audience Network call, which downloads the image from its URL, this stub fetches
     * nothing and at once fills the view with a solid colour made from the image name, so a given
     * name always gives the same colour.
     */
    public static void downloadAndDisplayImage(Image image, ImageView into) {
        into.setImageDrawable(new ColorDrawable(0xFF000000 | image.name.hashCode()));
    }

    /**
     * An image of the ad, drawn in a colour made from its name.
     */
    public static class Image {

        /**
         * The stub's image holds only this name, unlike the SDK's, which also carries a URL and a
         * size.
         */
        final String name;

        Image(String name) {
            this.name = name;
        }
    }
}
