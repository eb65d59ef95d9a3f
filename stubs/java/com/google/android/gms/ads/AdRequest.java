package com.google.android.gms.ads;

import android.text.TextUtils;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): an ad request. A request is
 * answered with an ad made from the unit id, unless a test had it fail.
 */
public class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private static int nextFailure = -1;

    private final int failure;

    private AdRequest(int failure) {
        this.failure = failure;
    }

    /** Test-only: the next request built fails (0 internal, 1 invalid, 2 network, 3 no fill). */
    public static void failNextLoad(int errorCode) {
        nextFailure = errorCode;
    }

    /**
     * The error code this request for the unit id meets, or -1 when it is answered with an ad. An
     * empty unit id makes an invalid request.
     */
    public int failure(String unitId) {
        return TextUtils.isEmpty(unitId) ? ERROR_CODE_INVALID_REQUEST : failure;
    }

    public static class Builder {

        public AdRequest build() {
            AdRequest request = new AdRequest(nextFailure);
            nextFailure = -1;
            return request;
        }
    }
}
