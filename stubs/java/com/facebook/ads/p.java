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
public class p implements b_2 {

    private final String id;
    private e listener;
    private boolean loaded;
    private View view;

    public p(Context context, String placementId) {
        id = placementId;
    }

    public void a(e listener) {
        this.listener = listener;
    }

    public void b() {
        d.answer(this, id, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public void c() {
        s();
        loaded = false;
        listener = null;
    }

    public String d() {
        return id;
    }

    public boolean e() {
        return loaded;
    }

    public Image f() {
        return loaded ? new Image(id + " icon") : null;
    }

    public Image g() {
        return loaded ? new Image(id + " cover") : null;
    }

    public Image k() {
        return loaded ? new Image(id + " choices") : null;
    }

    public String h() {
        return loaded ? "Title of " + id : null;
    }

    public String i() {
        return loaded ? "Body of " + id : null;
    }

    public String j() {
        return loaded ? "Open " + id : null;
    }

    public void s() {
        if (view != null) {
            listen(view, null);
            view = null;
        }
    }

    public void a(View view) {
        s();
        this.view = view;
        listen(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(p.this);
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

    public static void a(Image image, ImageView into) {
        into.setImageDrawable(new ColorDrawable(0xFF000000 | image.name.hashCode()));
    }

    /**
     * An image of the ad, drawn in a colour made from its name.
     */
    public static class Image {

        final String name;

        Image(String name) {
            this.name = name;
        }
    }
}
