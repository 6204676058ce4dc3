package com.mivavel.yakkatv.utils;

import android.content.Context;

/**
 * The last account name and password typed on a login screen, prefilled next time.
 */
public class AccountStore {
    private static final String PREFS_NAME = "account";

    public static String getAccount(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("account", "");
    }

    public static void setAccount(Context context, String account) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("account", account).apply();
    }

    public static String getPassword(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("password", "");
    }

    public static void setPassword(Context context, String password) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("password", password).apply();
    }
}
