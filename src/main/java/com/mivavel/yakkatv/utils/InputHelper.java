package com.mivavel.yakkatv.utils;

import android.app.Instrumentation;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Remote-key injection and small text helpers of the player screens.
 */
public class InputHelper {

    /** Sends a key press as if from the remote, on a background thread. */
    public static void sendKeyPress(final int keyCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    Logger.error("InputHelper", "sendKeyPress " + keyCode + " : " + e.getMessage());
                }
            }
        }).start();
    }

    /** Decodes Base64 text (Xtream EPG titles and descriptions) as UTF-8. */
    public static String decodeBase64(String text) {
        if (text == null) {
            return null;
        }
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** A play position as "mm:ss", or "h:mm:ss" from one hour up. */
    public static String formatMillis(int millis) {
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** The text after the last {@code separator}; the whole text when it has none. */
    public static String substringAfterLast(String text, String separator) {
        if (text == null) {
            return null;
        }
        int index = text.lastIndexOf(separator);
        return index < 0 ? text : text.substring(index + separator.length());
    }
}
