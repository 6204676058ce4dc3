// Stand-in for the bundled com.eric.xlee.lib wheel widget (not served): written from its callers
// (fragments/FilterFragment, adapter/CategoryWheelAdapter), only the members used.
package com.eric.xlee.lib.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: shows the current item with up to two neighbours on each side (fading with
 * distance); D-pad up/down move the current item and tell the change listeners.
 */
public class WheelView extends LinearLayout {
    private static final int VISIBLE_NEIGHBOURS = 2;

    private WheelArrayAdapter<?> adapter;
    private int currentItem;
    private final List<WheelChangeListener> changeListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setFocusable(true);
    }

    public void setViewAdapter(WheelArrayAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        showItems();
    }

    public void addChangeListener(WheelChangeListener listener) {
        changeListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        for (WheelChangeListener listener : changeListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            setCurrentItem(currentItem - 1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            setCurrentItem(currentItem + 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = currentItem - VISIBLE_NEIGHBOURS; i <= currentItem + VISIBLE_NEIGHBOURS; i++) {
            if (i < 0 || i >= adapter.getItemsCount()) {
                continue;
            }
            View item = adapter.getItem(i, this);
            item.setAlpha(1f - Math.abs(i - currentItem) / (VISIBLE_NEIGHBOURS + 1f));
            addView(item);
        }
    }
}
