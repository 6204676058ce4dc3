package nes.com.xstreamcode.helper;

import android.util.Log;

/**
 * Log wrapper of the Xtream Codes client; untagged lines go under "xstreamcode".
 */
public class LogUtil2 {

    private static final String TAG = "xstreamcode";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void errorTagged(String tag, String message) {
        Log.e(tag, message);
    }

    public static void infoTagged(String tag, String message) {
        Log.i(tag, message);
    }
}
