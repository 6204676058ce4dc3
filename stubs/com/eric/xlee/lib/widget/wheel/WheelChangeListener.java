// Stand-in for the bundled com.eric.xlee.lib wheel widget (not served): written from its callers
// (fragments/FilterFragment, adapter/CategoryWheelAdapter), only the members used.
package com.eric.xlee.lib.widget.wheel;

/** Told when the wheel's current item changes. */
public interface WheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
