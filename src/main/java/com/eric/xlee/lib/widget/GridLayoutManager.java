package com.eric.xlee.lib.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Grid layout manager of the VOD poster grid (set in XML); callers read the visible range and the
 * number of rows (columns of the grid) through {@link #grid}.
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {
    public final Grid grid = new Grid();
    boolean shouldReverseLayout;
    int orientation;

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        orientation = getOrientation();
        shouldReverseLayout = getReverseLayout();
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        this.orientation = orientation;
    }

    @Override
    public void setReverseLayout(boolean reverseLayout) {
        super.setReverseLayout(reverseLayout);
        shouldReverseLayout = reverseLayout;
    }

    /** Visible range and row count of the laid-out grid. */
    public class Grid {
        public int getFirstVisibleIndex() {
            return findFirstVisibleItemPosition();
        }

        public int getLastVisibleIndex() {
            return findLastVisibleItemPosition();
        }

        public int getNumRows() {
            return getSpanCount();
        }
    }

    class GridSmoothScroller extends LinearSmoothScroller {
        GridSmoothScroller(Context context) {
            super(context);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int targetPosition) {
        final GridLayoutManager layoutManager = this;
        GridSmoothScroller scroller = new GridSmoothScroller(recyclerView.getContext()) {
  @Override
  public PointF computeScrollVectorForPosition(int position)
  {
    // With no children, no direction can be derived, so null is returned.
    if (getChildCount() == 0)
    {
      return null;
    }
    // Direction is derived from the first attached child's position. For example, first child 10,
    // target 4, not reversed, orientation 0 gives (-1, 0).
    int firstChildPos = layoutManager.getPosition(layoutManager.getChildAt(0));

    int i = 1;
    // scroll backwards when the target lies before the first child in layout order
    if (layoutManager.shouldReverseLayout ? position > firstChildPos : position < firstChildPos)
      i = -1;
    if (layoutManager.orientation == 0)
    {
      return new PointF(i, 0.0F);
    }
    return new PointF(0.0F, i);
  }
        };
        scroller.setTargetPosition(targetPosition);
        startSmoothScroll(scroller);
    }
}
