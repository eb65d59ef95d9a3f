package com.lantedor.sdk.network.response;

import org.json.JSONObject;

/**
 * The house-ad server's answer: error is 0 when the server succeeded.
 */
public class BaseResponse {

    private final int error;

    public BaseResponse(JSONObject json) {
        // A missing error key reads as -1, so it never passes as success.
        error = json.optInt("error", -1);
    }

    public int getError() {
        return error;
    }
}
