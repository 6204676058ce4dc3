// Stand-in for AndroidTVWidget's RecyclerViewTV (bundled library, not served): written from the app's
// callers (SortPopup, VodFilterPopup, ShortcutSettingsDialog, MainMenuFragment), only the members used.
package com.open.androidtvwidget.leanback.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView for D-pad use: reports the row losing focus, the row gaining it, and the focused row
 * again once scrolling stops (so a focus frame can follow it); clicks on rows go to one listener.
 */
public class RecyclerViewTV extends RecyclerView {

    public interface OnItemListener {
        void onItemPreSelected(RecyclerViewTV parent, View itemView, int position);

        void onItemSelected(RecyclerViewTV parent, View itemView, int position);

        void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerViewTV parent, View itemView, int position);
    }

    private OnItemListener onItemListener;
    private OnItemClickListener onItemClickListener;
    private boolean selectedItemCentered;
    private View focusedItem;

    public RecyclerViewTV(Context context) {
        super(context);
    }

    public RecyclerViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemListener(OnItemListener listener) {
        onItemListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setSelectedItemAtCentered(boolean centered) {
        selectedItemCentered = centered;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child == null || child == focusedItem) {
            return;
        }
        if (onItemListener != null && focusedItem != null) {
            onItemListener.onItemPreSelected(this, focusedItem, getChildAdapterPosition(focusedItem));
        }
        focusedItem = child;
        if (onItemListener != null) {
            onItemListener.onItemSelected(this, child, getChildAdapterPosition(child));
        }
        if (selectedItemCentered) {
            int dx = (child.getLeft() + child.getRight() - getWidth()) / 2;
            int dy = (child.getTop() + child.getBottom() - getHeight()) / 2;
            smoothScrollBy(getLayoutManager() != null && getLayoutManager().canScrollHorizontally() ? dx : 0,
                    getLayoutManager() != null && getLayoutManager().canScrollVertically() ? dy : 0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && onItemListener != null && focusedItem != null && focusedItem.hasFocus()) {
            onItemListener.onReviseFocusFollow(this, focusedItem, getChildAdapterPosition(focusedItem));
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (onItemClickListener != null && !child.hasOnClickListeners()) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(RecyclerViewTV.this, view, getChildAdapterPosition(view));
                    }
                }
            });
        }
    }
}
