package com.mivavel.yakkatv.config.files;

import android.content.Context;

/**
 * Player and parental-lock settings, in the same preferences file as {@link AppConfig}.
 */
public class ConfigStore {
    static final String KEY_LOCK_PASSWORD = "lock_password";

    public static int getAspectRatio(Context context) {
        return AppConfig.prefs(context).getInt("aspect_ratio", 0);
    }

    public static void setAspectRatio(Context context, int aspectRatio) {
        AppConfig.prefs(context).edit().putInt("aspect_ratio", aspectRatio).apply();
    }

    /** The parental-lock PIN; the preset default data sets it. */
    public static String getLockPassword(Context context) {
        return AppConfig.prefs(context).getString(KEY_LOCK_PASSWORD, "");
    }

    public static void setLockPassword(Context context, String password) {
        AppConfig.prefs(context).edit().putString(KEY_LOCK_PASSWORD, password).apply();
    }

    /** 0 = Android MediaPlayer, 1 = ijkplayer. */
    public static int getPlayerType(Context context) {
        return AppConfig.getPlayerType(context);
    }
}
