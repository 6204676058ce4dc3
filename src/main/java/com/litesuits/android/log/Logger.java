/*
 * Wraps android.util.Log debug and info calls behind the global enabled switch, returning -1
 * instead of logging when disabled or the message is null.
 */
package com.litesuits.android.log;

import android.util.Log;

/**
 * Log for debug.
 */
public final class Logger {
    private static String tag = "Log";
    public static boolean enabled = true;

    public static int debug(String tag, String msg) {
        return enabled && msg != null ? Log.d(tag, msg) : -1;
    }

    public static int info(String tag, String msg) {
        return enabled && msg != null ? Log.i(tag, msg) : -1;
    }
    
}
