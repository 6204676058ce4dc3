/*
 * String helpers that split a server address into its http or https scheme and the rest.
 */
package nes.com.epg.util;

import android.text.TextUtils;

import java.io.File;

public class UrlUtils {
    private static final String TAG = UrlUtils.class.getSimpleName();

    public static String stripScheme(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().startsWith("http://")) {
                url = url.substring("http://".length(), url.length());
            }
            if (url.toLowerCase().startsWith("https://")) {
                url = url.substring("https://".length(), url.length());
            }
            if (url.endsWith(File.separator)) {
                url = url.substring(0, url.length() - 1);
            }
        }
        return url;
    }

    public static String getScheme(String url) {
        String scheme = "http://";
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().startsWith("http://")) {
                scheme = "http://";
            }
            if (url.toLowerCase().startsWith("https://")) {
                scheme = "https://";
            }
        }

        return scheme;
    }
}
