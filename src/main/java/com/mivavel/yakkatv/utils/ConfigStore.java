package com.mivavel.yakkatv.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * List, sort and favourite settings of the player screens, in the app's "config" preferences.
 */
public class ConfigStore {
    private static final String PREFS_NAME = "config";
    static final String KEY_SAVE_URL = "save_url";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getAddServerPosition(Context context, int def) {
        return getInt(context, "add_server_position", def);
    }

    public static void setAddServerPosition(Context context, int position) {
        putInt(context, "add_server_position", position);
    }

    public static int getChannelNum(Context context) {
        return getInt(context, "channel_num", 0);
    }

    /** Favourite live channel ids as one string. */
    public static String getLiveFav(Context context, String def) {
        return prefs(context).getString("live_fav", def);
    }

    public static void setLiveFav(Context context, String ids) {
        putString(context, "live_fav", ids);
    }

    /** Favourite radio ids as one string. */
    public static String getRadioFav(Context context, String def) {
        return prefs(context).getString("radio_fav", def);
    }

    public static void setRadioFav(Context context, String ids) {
        putString(context, "radio_fav", ids);
    }

    public static int getOsdTimeValue(Context context, int def) {
        return getInt(context, "osd_time", def);
    }

    /** The decoder choice is the player type settings store (0 hard/Android, 1 soft/ijk). */
    public static int getScreenDecodeType(Context context) {
        return com.mivavel.yakkatv.config.files.AppConfig.getPlayerType(context);
    }

    public static int getSortLiveType(Context context, int def) {
        return getInt(context, "sort_live", def);
    }

    public static void setSortLiveType(Context context, int type) {
        putInt(context, "sort_live", type);
    }

    public static int getSortVodType(Context context, int def) {
        return getInt(context, "sort_vod", def);
    }

    public static void setSortVodType(Context context, int type) {
        putInt(context, "sort_vod", type);
    }

    /** Radio and recordings share the sort the popup stores as its type 2 ("pvr"). */
    public static int getSortRadioType(Context context, int def) {
        return getSortPvrType(context, def);
    }

    public static int getSortPvrType(Context context, int def) {
        return getInt(context, "sort_pvr", def);
    }

    public static void setSortPvrType(Context context, int type) {
        putInt(context, "sort_pvr", type);
    }

    public static int getSortReservedType(Context context, int def) {
        return getInt(context, "sort_reserved", def);
    }

    public static void setSortReservedType(Context context, int type) {
        putInt(context, "sort_reserved", type);
    }

    public static boolean isChildModeStatus(Context context) {
        return prefs(context).getBoolean("child_mode", false);
    }

    public static boolean isGroupNumberStatus(Context context, boolean def) {
        return prefs(context).getBoolean("group_number", def);
    }

    public static void setGroupNumberStatus(Context context, boolean value) {
        putBoolean(context, "group_number", value);
    }

    /** Whether a login has succeeded on this device. */
    public static boolean isFirstSuccess(Context context) {
        return prefs(context).getBoolean("first_login_success", false);
    }

    public static boolean isFirstLoginSuccess(Context context) {
        return isFirstSuccess(context);
    }

    public static void setFirstSuccess(Context context, boolean value) {
        putBoolean(context, "first_login_success", value);
    }

    public static void setSaveUrl(Context context, String url) {
        putString(context, KEY_SAVE_URL, url);
    }

    public static void setVodChannelStatus(Context context, int status) {
        putInt(context, "vod_channel_status", status);
    }
}
