/*
 * A RelativeLayout that slides up from below the screen by a fraction of its own height, exposed
 * as a yFraction getter and setter.
 */
package com.mivavel.yakkatv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class FractionalRelativeLayout extends RelativeLayout {

    private static final String TAG = FractionalRelativeLayout.class.getSimpleName();

    private float yFraction;
    private int screenHeight;

    public FractionalRelativeLayout(Context context) {
        super(context);
    }

    public FractionalRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FractionalRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getYFraction() {
        return this.yFraction;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenHeight = display.getHeight();
        // Each size change parks the view's top at the screen height, just below the visible
        // screen.
        setY(screenHeight);
    }

    public void setYFraction(float fraction) {
        this.yFraction = fraction;

        float y;
        // Example: a 1080 px screen, a 300 px view and a fraction of 0.5 give y = 930, half the
        // view showing; a fraction of 1 shows it fully. Before any size change, screenHeight is 0
        // and y is minus the height, whatever the fraction.
        if (screenHeight > 0) {
            y = (screenHeight - fraction * getHeight());
        } else {
            y = (screenHeight - getHeight());
        }
        setY(y);
    }
}
