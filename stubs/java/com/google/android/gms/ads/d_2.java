package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): a banner size in dp.
 */
public final class d_2 {

    public static final d_2 a = new d_2(320, 50);
    public static final d_2 d = new d_2(728, 90);
    public static final d_2 e = new d_2(300, 250);

    final int width;
    final int height;

    private d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
