package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): a banner size in dp, where a
 * width of -1 fills the width given.
 */
public class AdSize {

    /** "BANNER" */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
    /** "BANNER_90" */
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(-1, 90);
    /** "RECTANGLE_250" */
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(300, 250);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
