/*
 * Reads and writes three media player system properties through android.os.SystemProperties, and
 * offers helpers that write fixed values. Each setter writes only on API 23 (Marshmallow) or
 * later; on older versions it logs an error and returns without writing. The getters read on any
 * version, and all values pass as strings.
 */
package com.mivavel.yakkatv.utils;

import android.os.Build;
import android.os.SystemProperties;

public class PlayerProperties {


    private static final String TAG = PlayerProperties.class.getSimpleName();


    private static final String MEDIA_AMPLAYER_SYNC_SWITCH_MS = "media.amplayer.sync_switch_ms";
    private static final String MEDIA_FASTSWICH = "media.libplayer.fastswitch";
    private static final String MEDIA_CURLENABLE = "media.libplayer.curlenable";



    public static void resetSyncSwitchMs() {
        setSyncSwitchMs("10000");
    }

    public static void setSyncSwitchMs(String value) {

        // Below API 23 the call changes nothing apart from the error log, so a later
        // getSyncSwitchMs still returns the old value.
        if(!isMarshmallowOrLater()) {
            Logger.e(TAG, "Not Marshmallow");
            return;
        }
        SystemProperties.set(MEDIA_AMPLAYER_SYNC_SWITCH_MS, value);
    }

    public static void enableFastSwitch() {
        setFastSwitch("1");
    }

    public static void setFastSwitch(String value) {
        if(!isMarshmallowOrLater()) {
            Logger.e(TAG, "Not Marshmallow");
            return;
        }

        SystemProperties.set(MEDIA_FASTSWICH, value);
    }

    public static void disableCurlEnable() {
        setCurlEnable("false");
    }

    public static void setCurlEnable(String value) {
        if(!isMarshmallowOrLater()) {
            Logger.e(TAG, "Not Marshmallow");
            return;
        }
        SystemProperties.set(MEDIA_CURLENABLE, value);
    }


    public static String getSyncSwitchMs() {
        // The property is read twice, once for the log and once for the return value.
        Logger.d(TAG, MEDIA_AMPLAYER_SYNC_SWITCH_MS + " : " + SystemProperties.get(MEDIA_AMPLAYER_SYNC_SWITCH_MS));
        return SystemProperties.get(MEDIA_AMPLAYER_SYNC_SWITCH_MS);
    }

    public static String getFastSwitch() {
        Logger.d(TAG, MEDIA_FASTSWICH + " : " + SystemProperties.get(MEDIA_FASTSWICH));
        return SystemProperties.get(MEDIA_FASTSWICH);
    }

    public static String getCurlEnable() {
        Logger.d(TAG, MEDIA_CURLENABLE + " : " + SystemProperties.get(MEDIA_CURLENABLE));
        return SystemProperties.get(MEDIA_CURLENABLE);
    }


    private static boolean isMarshmallowOrLater() {

        Logger.d(TAG, "Build.VERSION.SDK_INT >= 23 "+(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M));
        // Build.VERSION_CODES.M is 23, which matches the log text above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }





}
