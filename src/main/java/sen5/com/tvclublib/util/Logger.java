/*
 * Wraps android.util.Log with an on/off switch and prefixes each message with the file, method and
 * line of the code that called info or warn.
 */
package sen5.com.tvclublib.util;

import android.util.Log;

public class Logger {

  private static boolean enabled = true;

  private static String formatMessage(String msg) {
    StackTraceElement stack[] = (new Throwable()).fillInStackTrace().getStackTrace();
    // Index 0 is formatMessage and 1 is info or warn, so 2 is their caller, giving messages like "
    // [FileSaver.java.writeFile#N]text".
    StackTraceElement stackTraceElement = stack[2]; // Just under your wrapping class instance's method.
    StringBuilder builder = new StringBuilder();
    builder.append(" [")
        .append(stackTraceElement.getFileName())
        .append(".").append(stackTraceElement.getMethodName())
        .append("#").append(stackTraceElement.getLineNumber())
        .append("]")
        .append(msg);
    return builder.toString();
  }

  public static void info(String tag, String msg) {
    if (enabled) {
      Log.i(tag, formatMessage(msg));
    }
  }

  public static void warn(String tag, String msg) {
    if (enabled) {
      Log.w(tag, formatMessage(msg));
    }
  }
}
