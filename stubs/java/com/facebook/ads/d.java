package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): an ad error, with code 1000
 * network, 1001 no fill, 2000 server or 2001 internal. It also answers the stand-in's loads.
 */
public class d {

    private static int nextFailure;

    private final int code;

    public d(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }

    /**
     * For tests: the next load of any ad fails with this code.
     */
    public static void failNextLoad(int code) {
        nextFailure = code;
    }

    /**
     * Answers a load on the main thread: an empty id gets no fill, a failure a test asked for gets
     * its code, anything else runs loaded and then tells the listener.
     */
    static void answer(final b_2 ad, String id, final e listener, final Runnable loaded) {
        final int failure = TextUtils.isEmpty(id) ? 1001 : nextFailure;
        nextFailure = 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure == 0) {
                    loaded.run();
                }
                if (listener == null) {
                    return;
                }
                if (failure == 0) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, new d(failure));
                }
            }
        });
    }
}
