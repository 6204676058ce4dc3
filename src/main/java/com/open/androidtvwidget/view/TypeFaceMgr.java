/*
 * Loads typefaces by file name from the system fonts directory and keeps each loaded one in a map
 * for reuse.
 */
package com.open.androidtvwidget.view;

import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Caches typefaces by file name.
 * Only support system font.
 */
class TypeFaceMgr {

    HashMap<String, Typeface> mTypefaces = new HashMap<String, Typeface>();

    public TypeFaceMgr() {
    }

    public Typeface getTypeface(String name) {
        // A failed load is not stored, so the next call for that name reads the file again and
        // returns null again if it still fails.
        if (mTypefaces.containsKey(name)) {
            return mTypefaces.get(name);
        }
        String path = "/system/fonts/" + name;
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromFile(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        mTypefaces.put(name, typeface);
        return typeface;
    }

}
