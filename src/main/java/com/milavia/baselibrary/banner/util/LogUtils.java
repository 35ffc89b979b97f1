/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.milavia.baselibrary.banner.util;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "banner_log";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
