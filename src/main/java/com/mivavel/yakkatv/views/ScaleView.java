package com.mivavel.yakkatv.views;

import android.view.View;
import android.view.ViewGroup;

/** Exposes a view's layout width and height as int properties, for ObjectAnimator. */
public class ScaleView {
    private final View view;

    public ScaleView(View view) {
        this.view = view;
    }

    public int getWidth() {
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.requestLayout();
    }

    public int getHeight() {
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.requestLayout();
    }
}
