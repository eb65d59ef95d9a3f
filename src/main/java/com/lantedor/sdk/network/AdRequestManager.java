/*
 * Sends GET requests to the house-ad server through a single Volley queue and turns each JSON
 * reply into a BaseResponse or an AdItemsResponse. getInstance keeps one manager bound to the
 * application context. Each request method appends a path to the server address resource and
 * queues a ServerRequest. That request parses the body and hands the typed result to the caller's
 * listener.
 */
package com.lantedor.sdk.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.lantedor.sdk.R;
import com.lantedor.sdk.network.response.AdItemsResponse;
import com.lantedor.sdk.network.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Talks to the house-ad server, whose address is the string resource house_ad_server. One manager
 * and one request queue per app; answers are delivered on the main thread.
 */
public class AdRequestManager {

    private static AdRequestManager instance;

    private final Context appContext;
    private final RequestQueue queue;
    private final String serverUrl;

    private AdRequestManager(Context appContext) {
        this.appContext = appContext;
        this.queue = Volley.newRequestQueue(appContext);
        this.serverUrl = appContext.getString(R.string.house_ad_server);
    }

    public static synchronized AdRequestManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // When the held application context differs from the new one, the old queue is stopped
        // before it is replaced, so two queues never serve the same manager slot.
        if (instance == null || instance.appContext != appContext) {
            if (instance != null) {
                instance.queue.stop();
            }
            instance = new AdRequestManager(appContext);
        }
        return instance;
    }

    /**
     * Asks for up to count house ads of one format (2 banner, 4 interstitial, 64 native).
     */
    public void requestAdItems(int count, int adType, Response.Listener<AdItemsResponse> listener,
                               Response.ErrorListener errorListener) {
        // The path is appended directly to serverUrl, so the address resource must supply the
        // trailing separator. For example, count 3 and type 2 produce ads?count=3&type=2.
        queue.add(new ServerRequest<AdItemsResponse>(AdItemsResponse.class,
                serverUrl + "ads?count=" + count + "&type=" + adType, listener, errorListener));
    }

    /**
     * Reports an impression of the ad.
     */
    public void reportImpression(int adId, Response.Listener<BaseResponse> listener,
                                Response.ErrorListener errorListener) {
        queue.add(new ServerRequest<BaseResponse>(BaseResponse.class,
                serverUrl + "impression?id=" + adId, listener, errorListener));
    }

    /**
     * Reports a click on the ad.
     */
    public void reportClick(int adId, Response.Listener<BaseResponse> listener,
                                     Response.ErrorListener errorListener) {
        queue.add(new ServerRequest<BaseResponse>(BaseResponse.class,
                serverUrl + "click?id=" + adId, listener, errorListener));
    }

    private static class ServerRequest<T extends BaseResponse> extends Request<T> {

        private final Class<T> type;
        private final Response.Listener<T> listener;

        ServerRequest(Class<T> type, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.type = type;
            this.listener = listener;
            // With caching off, every inventory request and every impression or click report
            // reaches the server instead of being answered from Volley's cache.
            setShouldCache(false);
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                JSONObject json = new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers)));
                // Only AdItemsResponse has its own branch; every other type is built as a plain
                // BaseResponse. A new response subclass therefore needs a branch here, or
                // type.cast throws ClassCastException.
                BaseResponse parsed = type == AdItemsResponse.class ? new AdItemsResponse(json) : new BaseResponse(json);
                return Response.success(type.cast(parsed), HttpHeaderParser.parseCacheHeaders(response));
            } catch (JSONException | UnsupportedEncodingException e) {
                // Malformed JSON, including a result entry that is not an object, reaches the
                // error listener as a ParseError.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            listener.onResponse(response);
        }
    }
}
