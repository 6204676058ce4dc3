package nes.com.xtreamretrofit2stalker.util;

import android.util.Log;

/**
 * Log wrapper of the portal client. logDebugFromCaller tags the line with the calling file.
 */
public class Logger {

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logDebugFromCaller(String message) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d(String.valueOf(caller.getFileName()).split("\\.")[0],
                " [" + caller.getFileName() + "." + caller.getMethodName() + "#" + caller.getLineNumber() + "]" + message);
    }
}
