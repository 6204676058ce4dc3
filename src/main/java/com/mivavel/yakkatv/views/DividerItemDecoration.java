/*
 * Pads each RecyclerView item by one fixed spacing on the left, right and bottom, and only the
 * first item also gets top padding.
 */
package com.mivavel.yakkatv.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public DividerItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // Only position 0 gets a top gap, so each row boundary gets one bottom gap rather than
        // two.
        if (parent.getChildPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
