package com.mivavel.yakkatv.config.files;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in the "config" preferences file. The login type, the first-run/reload
 * flag, the login-required flag and the player type each have one key however callers name them.
 */
public class AppConfig {
    static final String PREFS_NAME = "config";
    static final String KEY_PLAYER_TYPE = "player_type";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getChannelNumberMode(Context context) {
        return getInt(context, "channel_number_mode", 0);
    }

    public static int getChannelPositionMode(Context context) {
        return getInt(context, "channel_position_mode", 0);
    }

    public static int getChannelRestoreMode(Context context) {
        return getInt(context, "channel_restore_mode", 0);
    }

    public static int getHoursIndex(Context context) {
        return getInt(context, "hours_index", 0);
    }

    public static int getLaunchMode(Context context) {
        return getInt(context, "launch_mode", 0);
    }

    public static int getModeIndex(Context context) {
        return getInt(context, "mode_index", 0);
    }

    public static int getNetworkType(Context context) {
        return getInt(context, "network_type", 0);
    }

    public static int getPvrDurationIndex(Context context) {
        return getInt(context, "pvr_duration_index", 0);
    }

    public static int getPvrTimerOption(Context context) {
        return getInt(context, "pvr_timer_option", 0);
    }

    public static int getServerIndex(Context context) {
        return getInt(context, "server_index", 0);
    }

    public static int getShowMode(Context context) {
        return getInt(context, "show_mode", 0);
    }

    /** 0 the plain channel list, 1 the list with EPG lists (V2), 2 the old paged grid; from the preset default data. */
    public static int getEpgMode(Context context) {
        return getInt(context, "epg_mode", 0);
    }

    public static void setEpgMode(Context context, int epgMode) {
        putInt(context, "epg_mode", epgMode);
    }

    /** The stored login type, -1 when none was chosen. */
    public static int getLoginType(Context context) {
        return getInt(context, "login_type", -1);
    }

    public static int getServerType(Context context) {
        return getLoginType(context);
    }

    /** 0 = Android MediaPlayer, 1 = ijkplayer. */
    public static int getPlayerType(Context context) {
        return getInt(context, KEY_PLAYER_TYPE, 0);
    }

    public static void setPlayerType(Context context, int playerType) {
        putInt(context, KEY_PLAYER_TYPE, playerType);
    }

    public static int getStoredLoginCount(Context context) {
        return getInt(context, "stored_login_count", 0);
    }

    public static void setStoredLoginCount(Context context, int count) {
        putInt(context, "stored_login_count", count);
    }

    public static void setChannelLock(Context context, int lock) {
        putInt(context, "channel_lock", lock);
    }

    public static void setChannelType(Context context, int channelType) {
        putInt(context, "channel_type", channelType);
    }

    public static void setPlayMode(Context context, int playMode) {
        putInt(context, "play_mode", playMode);
    }

    /** The selected PVR storage device, by its name. */
    public static String getSelectedStorageName(Context context) {
        return prefs(context).getString("storage_name", "");
    }

    public static String getDeviceName(Context context) {
        return getSelectedStorageName(context);
    }

    /** First-run setup pending (also set again when a reset is required). */
    public static boolean isFirstRun(Context context, boolean def) {
        return getBoolean(context, "reload", def);
    }

    public static boolean shouldReload(Context context, boolean def) {
        return isFirstRun(context, def);
    }

    public static void setFirstRun(Context context, boolean value) {
        putBoolean(context, "reload", value);
    }

    public static void setReloadFlag(Context context, boolean value) {
        setFirstRun(context, value);
    }

    public static void setResetRequired(Context context, boolean value) {
        setFirstRun(context, value);
    }

    public static void setLoginRequired(Context context, boolean value) {
        putBoolean(context, "login_required", value);
    }

    public static void setNeedLogin(Context context, boolean value) {
        setLoginRequired(context, value);
    }

    public static void setUsbConfigLoaded(Context context, boolean value) {
        putBoolean(context, "usb_config_loaded", value);
    }

    public static void setUsbAccountLoaded(Context context, boolean value) {
        putBoolean(context, "usb_account_loaded", value);
    }

    /** True once both the USB config and the USB accounts were imported. */
    public static boolean isUsbDataLoaded(Context context) {
        return getBoolean(context, "usb_config_loaded", false) && getBoolean(context, "usb_account_loaded", false);
    }
}
