/*
 * Wraps android.util.Log behind one static switch and prefixes each message with the calling file,
 * method and line, read from a stack trace. logInfo and logWarn take the tag from their caller;
 * logDebug and logError derive it from the caller's file name.
 */
package com.mivavel.mitv.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    private static boolean enabled = true;

    public static void logDebug(String message) {
        if (enabled) {
            String[] tagAndMsg = buildTagAndMessage(message);
            Log.d(tagAndMsg[0], tagAndMsg[1]);
        }
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, buildLogMessage(message));
        }
    }

    public static void logError(String message) {
        if (enabled) {
            String[] tagAndMessage = buildTagAndMessage(message);
            Log.e(tagAndMessage[0], tagAndMessage[1]);
        }
    }

    public static void logWarn(String tag, String message) {
        if (enabled) {
            Log.w(tag, buildLogMessage(message));
        }
    }

    private static String buildLogMessage(String message) {
        // Index 2 skips this helper and the public log method and lands on the code that called
        // logInfo or logWarn, so this helper must be called directly from one of them. The result
        // looks like " [Foo.java.bar#12]msg".
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];

        return " [" + caller.getFileName() + "." + caller.getMethodName() + "#" + caller.getLineNumber() + "]" + message;
    }

    private static String[] buildTagAndMessage(String message) {
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        String fileName = caller.getFileName();
        // For a file name such as "NetworkManager.java", the tag is the text before the first dot,
        // "NetworkManager"; a null, empty or dot-free name gives an empty tag.
        if (!TextUtils.isEmpty(fileName) && (null == fileName || fileName.contains("."))) {
            String tag = caller.getFileName().split("\\.")[0];
            String msg = " [" + caller.getFileName() + "." + caller.getMethodName() + "#" + caller.getLineNumber() + "]" + message;
            return new String[]{tag, msg};
        } else {
            String msg = " [" + caller.getFileName() + "." + caller.getMethodName() + "#" + caller.getLineNumber() + "]" + message;
            return new String[]{"", msg};
        }
    }
}
