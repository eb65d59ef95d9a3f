package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

/**
 * Stand-in for Glide's SimpleTarget: receives the loaded resource, or the failure.
 */
public abstract class SimpleTarget<Z> {

    public SimpleTarget() {
    }

    /**
     * Width and height are ignored and images decode at full size, unlike Glide, which loads to
     * this size.
     */
    public SimpleTarget(int width, int height) {
    }

    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);

    public void onLoadFailed(Drawable errorDrawable) {
    }
}
