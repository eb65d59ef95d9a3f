package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): an ad error, with code 1000
 * network, 1001 no fill, 2000 server or 2001 internal. It also answers the stand-in's loads.
 */
public class AdError {

    public static final int NETWORK_ERROR_CODE = 1000;
    public static final int NO_FILL_ERROR_CODE = 1001;

    private static int nextFailure;

    private final int code;

    /**
     * Takes only a code, where the Audience Network AdError also takes a message.
     */
    public AdError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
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
    static void answer(final Ad ad, String id, final AdListener listener, final Runnable loaded) {
        final int failure = TextUtils.isEmpty(id) ? NO_FILL_ERROR_CODE : nextFailure;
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
                    listener.onError(ad, new AdError(failure));
                }
            }
        });
    }
}
