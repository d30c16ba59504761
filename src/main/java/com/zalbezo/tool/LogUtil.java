/*
 * Debug logging under one fixed tag for all SDK messages.
 */
package com.zalbezo.tool;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "EyouSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
