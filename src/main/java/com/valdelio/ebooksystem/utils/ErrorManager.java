/*
 * Logs a request failure at error level with its full stack trace under one shared tag.
 */
package com.valdelio.ebooksystem.utils;

import android.util.Log;

public class ErrorManager {
    private static final String TAG = "ErrorManager";

    public static void handle(Throwable throwable) {
        Log.e(TAG, "request failed", throwable);
    }
}
