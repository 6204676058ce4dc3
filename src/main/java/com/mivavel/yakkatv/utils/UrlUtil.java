package com.mivavel.yakkatv.utils;

import android.app.Activity;

/**
 * The box's identity as the login screens send it: its MAC address and serial number.
 */
public class UrlUtil {
    /** The Ethernet MAC address. */
    public static String getDeviceId(Activity activity) {
        return UtilsKey.getEthernetMacAddr();
    }

    /** The serial number. */
    public static String getDeviceInfo(Activity activity) {
        return UtilsKey.getSerialNumber();
    }
}
