package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide's RequestManager: starts a request for one URL.
 */
public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(context, url);
    }
}
