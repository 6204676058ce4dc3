/*
 * Stand-in for the set-top box firmware's NesDeviceInfoManager (only on the box): product name
 * and firmware release date from the running system.
 */
package com.mivavel.services;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NesDeviceInfoManager {
    public NesDeviceInfoManager(Context context) {
    }

    public String getProductName() {
        return Build.PRODUCT;
    }

    /**
     * Build date of the firmware as yyyyMMdd.
     */
    public String getRlsDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(Build.TIME));
    }
}
