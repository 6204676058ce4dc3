package com.mivavel.yakkatv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a drawable resource (dialog and menu backgrounds) to a bitmap.
 */
public class BitmapUtils {
    public static Bitmap decodeBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return decodeBitmap(context, resId);
    }

    public static Bitmap readBitmap(Context context, int resId) {
        return decodeBitmap(context, resId);
    }
}
