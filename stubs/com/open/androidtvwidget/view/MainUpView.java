// Stand-in for AndroidTVWidget's MainUpView (bundled library, not served): written from the app's
// callers (SortPopup, VodFilterPopup, the channel/search/PVR list fragments), only the members used.
package com.open.androidtvwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.open.androidtvwidget.bridge.RecyclerViewBridge;

/** The focus frame overlay; its bridge chooses the frame drawable and moves the view onto the focused item. */
public class MainUpView extends View {
    private RecyclerViewBridge effectBridge;

    public MainUpView(Context context) {
        super(context);
    }

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainUpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEffectBridge(RecyclerViewBridge bridge) {
        effectBridge = bridge;
        bridge.attach(this);
        invalidate();
    }

    public RecyclerViewBridge getEffectBridge() {
        return effectBridge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (effectBridge != null) {
            effectBridge.draw(canvas, getWidth(), getHeight());
        }
    }
}
