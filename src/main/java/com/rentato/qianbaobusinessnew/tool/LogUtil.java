/*
 * Static logging helpers that write every message under one fixed tag; d, i and e map to the
 * matching levels, and out logs at verbose.
 */
package com.rentato.qianbaobusinessnew.tool;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "qianbaobusinessnew";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void out(String msg) {
        Log.v(TAG, msg);
    }
}
