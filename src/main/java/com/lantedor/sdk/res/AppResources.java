package com.lantedor.sdk.res;

import com.lantedor.sdk.R;

/**
 * The SDK's own resource ids, from the R that aapt makes.
 */
public class AppResources {

    /**
     * Ids of the full-screen house ad screen. The tests look its views up by these names.
     */
    public static class LayoutIds {
        public static final int activity_fullscreen_ad = R.layout.activity_fullscreen_ad;
    }

    public static class ViewIds {
        public static final int image = R.id.image;
        public static final int clock_countdown = R.id.clock_countdown;
        public static final int close = R.id.close;
    }
}
