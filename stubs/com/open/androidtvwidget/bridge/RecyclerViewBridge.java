// Stand-in for AndroidTVWidget's RecyclerViewBridge (bundled library, not served): written from the
// app's callers, only the members they use.
package com.open.androidtvwidget.bridge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.open.androidtvwidget.view.MainUpView;

/**
 * Moves and sizes a MainUpView onto the focused item and draws the frame drawable in it. The
 * callers pass setVisibleWidget(!hasFocus): true hides the frame.
 */
public class RecyclerViewBridge {
    private MainUpView upView;
    private Drawable upRect;
    private int animDuration = 300;
    private boolean hidden;

    public void attach(MainUpView view) {
        upView = view;
    }

    public void setUpRectResource(int resId) {
        upRect = upView.getResources().getDrawable(resId);
        upView.invalidate();
    }

    public void setTranDurAnimTime(int duration) {
        animDuration = duration;
    }

    public void setVisibleWidget(boolean hide) {
        hidden = hide;
        upView.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    public boolean isVisibleWidget() {
        return hidden;
    }

    /** Scales the focused item and flies the frame onto it. */
    public void setFocusView(View view, float scale) {
        if (view == null) {
            return;
        }
        view.animate().scaleX(scale).scaleY(scale).setDuration(animDuration).start();
        flyWhiteBorder(view, upView, scale, scale);
    }

    public void setUnFocusView(View view) {
        if (view != null) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(animDuration).start();
        }
    }

    /** Moves the frame view over the target, sized to the target times the scale, centred on it. */
    public void flyWhiteBorder(View target, View frame, float scaleX, float scaleY) {
        if (target == null || frame == null || !(frame.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) frame.getParent();
        Rect targetRect = new Rect();
        parent.offsetDescendantRectToMyCoords(target, targetRect);
        int width = Math.round(target.getWidth() * scaleX);
        int height = Math.round(target.getHeight() * scaleY);
        float x = targetRect.left - frame.getLeft() - (width - target.getWidth()) / 2f;
        float y = targetRect.top - frame.getTop() - (height - target.getHeight()) / 2f;
        final View moved = frame;
        ValueAnimator size = ValueAnimator.ofFloat(0f, 1f);
        final int fromWidth = frame.getWidth();
        final int fromHeight = frame.getHeight();
        final int toWidth = width;
        final int toHeight = height;
        size.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = moved.getLayoutParams();
                params.width = Math.round(fromWidth + (toWidth - fromWidth) * fraction);
                params.height = Math.round(fromHeight + (toHeight - fromHeight) * fraction);
                moved.setLayoutParams(params);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(frame, "translationX", x),
                ObjectAnimator.ofFloat(frame, "translationY", y), size);
        set.setDuration(animDuration);
        set.start();
    }

    public void draw(Canvas canvas, int width, int height) {
        if (upRect != null && !hidden) {
            upRect.setBounds(0, 0, width, height);
            upRect.draw(canvas);
        }
    }
}
