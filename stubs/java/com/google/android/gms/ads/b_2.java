package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.b.d;
import com.google.android.gms.ads.b.g;
import com.google.android.gms.ads.b.i;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): the native ad loader. It
 * delivers an app-install ad, or a content ad when a test asked for one.
 */
public class b_2 {

    private static boolean contentNext;

    private final a_2 setup;

    private b_2(a_2 builder) {
        setup = builder;
    }

    /** Test-only: the next native load delivers a content ad. */
    public static void deliverContentAdNext() {
        contentNext = true;
    }

    public void a(c_2 request) {
        final int error = TextUtils.isEmpty(setup.unitId) ? 1 : request.failure();
        final com.google.android.gms.ads.a_2 listener = setup.listener;
        final boolean content = contentNext;
        contentNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error >= 0) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(error);
                    }
                } else if (content && setup.contentListener != null) {
                    setup.contentListener.onContentAdLoaded(new i(setup.unitId, listener));
                } else if (!content && setup.appInstallListener != null) {
                    setup.appInstallListener.onAppInstallAdLoaded(new g(setup.unitId, listener));
                }
            }
        });
    }

    public static class a_2 {

        private final String unitId;
        private g.a_2 appInstallListener;
        private i.a_2 contentListener;
        private com.google.android.gms.ads.a_2 listener;

        public a_2(Context context, String unitId) {
            this.unitId = unitId;
        }

        public a_2 a(g.a_2 l) {
            appInstallListener = l;
            return this;
        }

        public a_2 a(i.a_2 l) {
            contentListener = l;
            return this;
        }

        public a_2 a(com.google.android.gms.ads.a_2 l) {
            listener = l;
            return this;
        }

        public a_2 a(d options) {
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
