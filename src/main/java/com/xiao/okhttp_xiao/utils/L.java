package com.xiao.okhttp_xiao.utils;

import android.util.Log;

/**
 * Log helper of the request library.
 */
public class L {
    private static final String TAG = "okhttp_xiao";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
