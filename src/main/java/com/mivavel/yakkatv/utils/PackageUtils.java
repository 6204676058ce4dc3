package com.mivavel.yakkatv.utils;

import android.content.Context;

/**
 * Flavour checks: each build of the app has its own package name, and callers ask whether this
 * build is a given flavour. Also holds whether a login has succeeded on this device.
 */
public class PackageUtils {
    public static boolean firstLoginSuccess;

    /** Loads {@link #firstLoginSuccess} from the preferences. */
    public static void init(Context context) {
        firstLoginSuccess = ConfigStore.isFirstSuccess(context);
    }

    public static boolean isPackage(Context context, String packageName) {
        return context.getPackageName().equals(packageName);
    }

    public static boolean hasPackage(Context context, String packageName) {
        return isPackage(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackage(context, packageName);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isPackage(context, packageName);
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isPackage(context, packageName);
    }

    public static boolean matchesPackage(Context context, String packageName) {
        return isPackage(context, packageName);
    }

    public static boolean checkPackage(Context context, String packageName) {
        return isPackage(context, packageName);
    }

    public static boolean openPackage(Context context, String packageName) {
        return isPackage(context, packageName);
    }
}
