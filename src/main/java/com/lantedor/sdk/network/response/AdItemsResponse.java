/*
 * Parses the inventory reply: first the base error field, then each object of the result array
 * into an AdItem, in the server's order.
 */
package com.lantedor.sdk.network.response;

import com.lantedor.sdk.config.AdItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inventory answer: result is null when the server sent none.
 */
public class AdItemsResponse extends BaseResponse {

    private final AdItem[] result;

    public AdItemsResponse(JSONObject json) throws JSONException {
        super(json);
        JSONArray items = json.optJSONArray("result");
        // A missing or non-array result gives null, which differs from the empty array produced
        // when the server sends [], so callers must handle both.
        if (items == null) {
            result = null;
        } else {
            result = new AdItem[items.length()];
            for (int i = 0; i < result.length; i++) {
                result[i] = new AdItem(items.getJSONObject(i));
            }
        }
    }

    public AdItem[] getResult() {
        return result;
    }
}
