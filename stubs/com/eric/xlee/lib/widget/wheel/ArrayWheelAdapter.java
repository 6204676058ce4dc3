// Stand-in for the bundled com.eric.xlee.lib wheel widget (not served): written from its callers
// (fragments/FilterFragment, adapter/CategoryWheelAdapter), only the members used.
package com.eric.xlee.lib.widget.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** Wheel items from an array: one centred TextView per item showing its text. */
public class ArrayWheelAdapter<T> implements WheelArrayAdapter<T> {
    private final Context context;
    protected final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public TextView getItem(int index, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    /** The text an item shows: its toString(); subclasses may name it otherwise. */
    protected CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }

    /** Styles an item's text; subclasses may add to it. */
    protected void configureTextView(TextView view) {
        view.setGravity(Gravity.CENTER);
        view.setTextSize(24);
        view.setLines(1);
    }
}
