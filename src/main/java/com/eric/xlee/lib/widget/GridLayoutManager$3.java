package com.eric.xlee.lib.widget;

import android.graphics.PointF;

class GridLayoutManager$3 extends GridLayoutManager.GridSmoothScroller
{
  final GridLayoutManager layoutManager;

  GridLayoutManager$3(GridLayoutManager paramGridLayoutManager)
  {
    paramGridLayoutManager.super();
    this.layoutManager = paramGridLayoutManager;
  }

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
    int firstChildPos = this.layoutManager.getPosition(this.layoutManager.getChildAt(0));

    int i = 1;
    // scroll backwards when the target lies before the first child in layout order
    if (this.layoutManager.shouldReverseLayout ? position > firstChildPos : position < firstChildPos)
      i = -1;
    if (this.layoutManager.orientation == 0)
    {
      return new PointF(i, 0.0F);
    }
    return new PointF(0.0F, i);
  }
}
