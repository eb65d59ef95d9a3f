package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): a banner size in dp, where a
 * width of -1 fills the width given.
 */
public class g {

    /** "BANNER" */
    public static final g c = new g(-1, 50);
    /** "BANNER_90" */
    public static final g d = new g(-1, 90);
    /** "RECTANGLE_250" */
    public static final g e = new g(300, 250);

    final int width;
    final int height;

    private g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
