package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide's entry point (the real library needs androidx .aar files that this build
 * can't put on a classpath): a small working image loader with only the calls the SDK makes.
 */
public class Glide {

    /**
     * Unlike Glide, no lifecycle is tied to the context, so loads run on after it ends.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
