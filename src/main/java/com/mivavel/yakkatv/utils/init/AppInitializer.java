/*
 * The static initialize hook takes a Context, but its body is empty.
 */
package com.mivavel.yakkatv.utils.init;

import android.content.Context;

public class AppInitializer {

    public static void initialize(Context context) {
    }
}
