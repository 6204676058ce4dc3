/*
 * Builds request URLs for a remote portal's API by filling format templates with the stored token
 * from SharedPreferencesUtil and, for video-on-demand lookups, a category or movie id. One lazily
 * created instance serves all callers. Each getter reads the token again on every call, so a token
 * saved later is used without recreating the manager.
 */
package com.mivavel.vision.protocol2.utils;

import android.content.Context;

public class URLManager {

    private static final String TAG = URLManager.class.getSimpleName();

    public static final String LOGIN_URL = "https://portal.example/app/v2/login.php";
    private static final String PACKAGE_URL = "https://portal.example/app/v2/playlist.php?token=%1$s";
    private static final String CDN_URL = "https://portal.example/app/v2/getServers.php?token=%1$s";
    private static final String VOD_URL = "https://portal.example/app/v2/getVOD.php?catid=%1$s&token=%2$s";
    private static final String VOD_MOVIE_URL = "https://portal.example/app/v2/getVOD.php?movid=%1$s&token=%2$s";

    private static final String TEST_UID = "00:12:34:56:78";
    private static final String TEST_ACTIVE_CODE = "ACTIVE_CODE_PLACEHOLDER";
    private static final String TEST_SERIAL = "12345654321";
    private static final String TEST_MODEL = "modelname";

    private static final String CHEAT_ACTIVE_CDOE = "CHEAT_CODE_PLACEHOLDER";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile URLManager sInstance = null;


    private URLManager() {
    }

    public static URLManager getInstance() {

        if (sInstance == null) {
            synchronized (URLManager.class) {
                // Checked again inside the lock so two threads that both saw null cannot each
                // create an instance.
                if (sInstance == null) {
                    sInstance = new URLManager();
                }
            }
        }

        return sInstance;

    }

    public String getCdnUrl(Context context) {

        String token = SharedPreferencesUtil.getToken(context, "");

        return String.format(CDN_URL, token);

    }

    public String getPackageUrl(Context context) {

        String token = SharedPreferencesUtil.getToken(context, "");

        return String.format(PACKAGE_URL, token);

    }

    /* vod 电影模块 */
    public String getVodMovieUrl(Context context, String movId) {

        String token = SharedPreferencesUtil.getToken(context, "");

        // movId fills %1$s and token fills %2$s, so the argument order must match the template.
        return String.format(VOD_MOVIE_URL, movId, token);

    }

    public String getVodUrl(Context context, String categoryId) {

        String token = SharedPreferencesUtil.getToken(context, "");

        // For categoryId "7" and token "abc" this yields getVOD.php?catid=7&token=abc; a null
        // categoryId would be formatted as the text "null".
        return String.format(VOD_URL, categoryId, token);

    }

}
