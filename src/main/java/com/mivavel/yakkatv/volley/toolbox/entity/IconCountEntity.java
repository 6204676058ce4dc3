/*
 * Pairs a drawable with a count in public fields, with no behaviour.
 */
package com.mivavel.yakkatv.volley.toolbox.entity;

import android.graphics.drawable.Drawable;

public class IconCountEntity {
    public Drawable icon;
    public int count;
}
