/*
 * Enum of bundled font assets; each constant loads its Typeface from the app assets once and
 * caches it in its own field, shared by both methods.
 */
package com.mivavel.yakkatv.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public enum TypefaceUtils {

    ROBOTO_BOLD("fonts/Roboto-Bold.ttf"),
    ROBOTO_LIGHT("fonts/Roboto-Light.ttf"),
    ROBOTO_CONDENSED_REGULAR("fonts/RobotoCondensed-Regular.ttf"),
    ROBOTO_CONDENSED_LIGHT("fonts/RobotoCondensed-Light.ttf"),
    ROBOTO_MEDIUM("fonts/Roboto-Medium.ttf"),
    ROBOTO_CONDENSED_BOLD("fonts/RobotoCondensed-Bold.ttf");

    private String mTypfacePath;
    private Typeface mTypeface;

    private static final String TAG = TypefaceUtils.class.getSimpleName();

    TypefaceUtils(String path) {
        mTypfacePath = path;
    }



    /**
     * A null context before the first load returns null without caching, so a later call with a
     * context can still load.
     */
    public Typeface getTypeface(Context context) {
        if (mTypeface == null && context != null) {
            mTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), mTypfacePath);
        }
        return mTypeface;
    }

    /**
     * Throws on a null view; otherwise loads through the view's application context if needed and
     * applies the cached typeface.
     */
    public void setTypeface(TextView holder) {

        if (holder == null) {
            throw new IllegalArgumentException("view is null");
        }
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(holder.getContext().getApplicationContext().getAssets(), mTypfacePath);
        }

        if (mTypeface != null) {
            holder.setTypeface(mTypeface);
        } else {
            Logger.w(TAG, "null ==  typeface");
        }

    }

}
