/*
 * Stores and reads the configured server URL in a private SharedPreferences file, caching the
 * preferences object in a static field.
 */
package nes.com.epg.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static SharedPreferences prefs;

    public static void setServerUrl(Context context, String url) {
        put(context, "config_server_url", url);
    }

    /**
     * The first context given decides the cached preferences; commit writes synchronously and its
     * success result is ignored.
     */
    private static void put(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("config_m3u_web", Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    public static String getServerUrl(Context context, String defaultValue) {
        return get(context, "config_server_url", defaultValue);
    }

    private static String get(Context context, String key, String defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("config_m3u_web", Context.MODE_PRIVATE);
        }

        return prefs.getString(key, defaultValue);
    }
}
