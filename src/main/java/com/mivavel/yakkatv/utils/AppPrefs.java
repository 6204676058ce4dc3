package com.mivavel.yakkatv.utils;

import android.content.Context;

/**
 * The saved portal URL, the same preference as {@link ConfigStore#setSaveUrl}.
 */
public class AppPrefs {
    public static void setSaveUrl(Context context, String url) {
        ConfigStore.setSaveUrl(context, url);
    }
}
