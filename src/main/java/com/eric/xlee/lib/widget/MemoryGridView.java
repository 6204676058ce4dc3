/*
 * A GridView that records its selected position and view whenever focus changes and reselects that
 * position when focus returns, so the grid comes back to the cell last selected. Remembering can
 * be switched off with setIsRemenber. getVerticalSpacing answers from the value last passed to
 * setVerticalSpacing, and both calls log the value.
 */
package com.eric.xlee.lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

public class MemoryGridView extends GridView {
	private boolean rememberSelection = true;
	private int lastSelectedItemPosition = 0;
	private View lastSelectedView = null;
	private int verticalSpacing;

	public MemoryGridView(Context context) {
		super(context);
	}

	public MemoryGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MemoryGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public View getLastSelectView() {
		return this.lastSelectedView;
	}

	public int getLastSelectdItemPosition() {
		return this.lastSelectedItemPosition;
	}

	@Override
	@SuppressLint("Override")
	public int getVerticalSpacing() {
		Log.i("MemoryGridView", "getVerticalSpacing() mVerticalSpacing == " + this.verticalSpacing);
		return this.verticalSpacing;
	}

	@Override
	public void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
		// The position is read before super runs, while the old selection is still in place. On
		// gaining focus it is reapplied after super, so it replaces whatever selection super
		// leaves behind.
		if (this.rememberSelection) {
			this.lastSelectedItemPosition = getSelectedItemPosition();
			this.lastSelectedView = getSelectedView();
			super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
			if (hasFocus)
				setSelection(this.lastSelectedItemPosition);
		} else {
			super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
		}
	}

	public void setIsRemenber(boolean isRemenber) {
		this.rememberSelection = isRemenber;
	}

	public void setLastSelectView(View view) {
		this.lastSelectedView = view;
	}

	/**
	 * Negative positions clamp to 0, so -1 stores 0; when remembering is on, the next focus change
	 * overwrites this value with the current selection.
	 */
	public void setLastSelectdItemPosition(int position) {
		if (position < 0) {
			position = 0;
		}
		this.lastSelectedItemPosition = position;
	}

	@Override
	public void setVerticalSpacing(int verticalSpacing) {
		// The value is cached before super is called so that getVerticalSpacing returns exactly
		// what was set here.
		this.verticalSpacing = verticalSpacing;
		Log.i("MemoryGridView", "setVerticalSpacing() mVerticalSpacing==" + this.verticalSpacing);
		super.setVerticalSpacing(verticalSpacing);
	}
}
