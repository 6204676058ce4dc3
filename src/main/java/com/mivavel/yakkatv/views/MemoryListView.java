package com.mivavel.yakkatv.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that remembers its selected row when focus leaves and selects it again when focus
 * returns, as MemoryGridView does for grids.
 */
public class MemoryListView extends ListView {
    private int lastSelectedItemPosition = 0;

    public MemoryListView(Context context) {
        super(context);
    }

    public MemoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemoryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        // Captured before super.onFocusChanged, which may move the selection.
        lastSelectedItemPosition = getSelectedItemPosition();
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        if (hasFocus && lastSelectedItemPosition >= 0) {
            setSelection(lastSelectedItemPosition);
        }
    }
}
