/*
 * Keeps one shared default SharedPreferences and an editor in static fields; init must run first,
 * since hasKey dereferences prefs directly.
 */
package com.mivavel.yakkatv.server.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    @SuppressLint("CommitPrefEdits")
    public static void init(Context context){
        if(prefs == null) prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Runs on every init call, replacing the editor even when prefs was already loaded.
        editor = prefs.edit();
    }
    public static boolean hasKey(String key){
        return prefs.contains(key);
    }
}
