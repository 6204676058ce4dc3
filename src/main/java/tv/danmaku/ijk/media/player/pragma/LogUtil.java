/*
 * Thin wrapper over android.util.Log that adds the calling site to each message and can be
 * switched off as a whole. Every public level method checks the shared sIsDebug flag first, then
 * prefixes the message with the file, method and line of the code that called it, found by walking
 * the stack. Single-argument variants also derive the tag from the caller's file name, while
 * two-argument variants keep the tag they are given.
 */
package tv.danmaku.ijk.media.player.pragma;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    /**
     * Read by every level method and starts true, so output appears until isDebug(false) is
     * called; when false, the stack walk is skipped as well.
     */
    private static boolean sIsDebug = true;

    public static void d(String msg) {
        if (sIsDebug) {
            String[] s = getLogTextAndFileName(msg);
            Log.d(s[0], s[1]);
        }
    }

    public static void d(String tag, String msg) {
        if (sIsDebug) {
            msg = getLogText(msg);
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (sIsDebug) {
            String[] s = getLogTextAndFileName(msg);
            Log.e(s[0], s[1]);
        }
    }

    public static void e(String tag, String msg) {
        if (sIsDebug) {
            msg = getLogText(msg);
            Log.e(tag, msg);
        }
    }

    private static String getLogText(String msg) {
        StackTraceElement target = new Throwable().fillInStackTrace().getStackTrace()[2];
        return new StringBuilder()
                .append(" [")
                .append(target.getFileName())
                .append(".")
                .append(target.getMethodName())
                .append("#")
                .append(target.getLineNumber())
                .append("]")
                .append(msg)
                .toString();
    }

    private static String[] getLogTextAndFileName(String msg) {

        StackTraceElement target = new Throwable().fillInStackTrace().getStackTrace()[2];
        String file = target.getFileName();
        // Stack frames may lack a file name, and a name without a dot would leave split below with
        // no second element, so both cases fall through to an empty tag.
        if (!TextUtils.isEmpty(file) && (file == null || file.contains("."))) {
            // Takes the piece after the first dot: "Player.java" splits into "Player" and "java",
            // giving the tag "java".
            return new String[]{target.getFileName().split("\\.")[1],
                    new StringBuilder()
                            .append(" [")
                            .append(target.getFileName())
                            .append(".")
                            .append(target.getMethodName())
                            .append("#")
                            .append(target.getLineNumber())
                            .append("]")
                            .append(msg)
                            .toString()};
        } else {
            return new String[]{"",
                    new StringBuilder()
                            .append(" [")
                            .append(target.getFileName())
                            .append(".")
                            .append(target.getMethodName())
                            .append("#")
                            .append(target.getLineNumber())
                            .append("]")
                            .append(msg)
                            .toString()};
        }
    }

    public static void i(String msg) {
        if (sIsDebug) {
            String[] s = getLogTextAndFileName(msg);
            Log.i(s[0], s[1]);
        }
    }

    public static void i(String tag, String msg) {
        if (sIsDebug) {
            msg = getLogText(msg);
            Log.i(tag, msg);
        }
    }

    /**
     * Turns all ten level methods on or off together.
     */
    public static void isDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }

    public static void v(String msg) {
        if (sIsDebug) {
            String[] s = getLogTextAndFileName(msg);
            Log.v(s[0], s[1]);
        }
    }

    public static void v(String tag, String msg) {
        if (sIsDebug) {
            msg = getLogText(msg);
            Log.v(tag, msg);
        }
    }

    public static void w(String msg) {
        if (sIsDebug) {
            String[] s = getLogTextAndFileName(msg);
            Log.w(s[0], s[1]);
        }
    }

    public static void w(String tag, String msg) {
        if (sIsDebug) {
            msg = getLogText(msg);
            Log.w(tag, msg);
        }
    }

}
