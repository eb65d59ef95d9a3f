/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.lantedor.sdk.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "LantedorSdk";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
