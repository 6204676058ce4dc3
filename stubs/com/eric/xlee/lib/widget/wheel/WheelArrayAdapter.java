// Stand-in for the bundled com.eric.xlee.lib wheel widget (not served): written from its callers
// (fragments/FilterFragment, adapter/CategoryWheelAdapter), only the members used.
package com.eric.xlee.lib.widget.wheel;

import android.view.View;
import android.view.ViewGroup;

/** Supplies the wheel's items. */
public interface WheelArrayAdapter<T> {
    int getItemsCount();

    View getItem(int index, ViewGroup parent);
}
