/*
 * Feeds an array of categories to a wheel widget. The base adapter asks for each item's text by
 * index, which here is the category's title, and lets each text view be styled before it is used.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.widget.TextView;

import com.eric.xlee.lib.widget.wheel.ArrayWheelAdapter;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;

/**
 * Wheel adapter over categories: each item shows its category's title, in its own typeface.
 */
public class CategoryWheelAdapter extends ArrayWheelAdapter<CategoryEntity> {

    private static final String TAG = CategoryWheelAdapter.class.getSimpleName();

    public CategoryWheelAdapter(Context context, CategoryEntity[] items) {
        super(context, items);
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items[index].getTitle();
    }

    @Override
    protected void configureTextView(TextView view) {
        super.configureTextView(view);
        // This runs after the base styling, so the light Roboto face is the one left on the view.
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(view);
    }
}
