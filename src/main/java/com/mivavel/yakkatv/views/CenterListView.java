/*
 * A ListView tuned so a selected row can sit in the vertical middle: arrow scrolling moves at most
 * half the height, and the fading edges cover the space around a centred row.
 */
package com.mivavel.yakkatv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CenterListView extends ListView {

    private int itemHeight;

    public CenterListView(Context context) {
        super(context);
    }

    public CenterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getMaxScrollAmount() {
        return getHeight() / 2;
    }

    @Override
    public int getVerticalFadingEdgeLength() {
        int length = super.getVerticalFadingEdgeLength();
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            int childHeight = child.getHeight();
            // Example: a 500 px list with 100 px rows gets 200 px fades, which is the gap on each
            // side of a centred row.
            return (getHeight() - childHeight) / 2;
        }
        return length;
    }

    public void setItemHeight(int itemViewHeight) {
        itemHeight = itemViewHeight;
    }

}
