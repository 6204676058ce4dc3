/*
 * Bundles a drawable, a label and an index in public fields, with no behaviour.
 */
package com.mivavel.yakkatv.volley.toolbox.entity;

import android.graphics.drawable.Drawable;

public class IconLabelIndexEntity {
    public Drawable icon;
    public String label;
    public int index;
}
