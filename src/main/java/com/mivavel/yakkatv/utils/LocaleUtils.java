package com.mivavel.yakkatv.utils;

import java.util.Locale;

public class LocaleUtils {
    /**
     * Always returns false, whatever the default locale.
     */
    public static boolean isDefaultLocale(){
        boolean result = false;
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return result;
    }
}
