package com.mivavel.yakkatv.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * CenterListView that remembers its row across focus changes: focus returning selects the
 * remembered row again, and focus leaving tells the selection listener onNothingSelected (the
 * screens keep a marker on the row that focus left).
 */
public class MemoryCenterListView extends CenterListView {
    private int nextSelectedPosition = 0;

    public MemoryCenterListView(Context context) {
        super(context);
    }

    public MemoryCenterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemoryCenterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the row that is selected now and again when focus next returns. */
    public void setNextSelectedPositionInt(int position) {
        nextSelectedPosition = position;
        setSelection(position);
    }

    @Override
    protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        if (!hasFocus && getSelectedItemPosition() >= 0) {
            nextSelectedPosition = getSelectedItemPosition();
        }
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        if (hasFocus) {
            setSelection(nextSelectedPosition);
        } else if (getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onNothingSelected(this);
        }
    }
}
