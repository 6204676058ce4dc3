/*
 * Moves one shared highlight view group to whichever view has focus. The group's first child is
 * sized to the target, and the group is animated so that child lands on the target's window
 * position. Either attachFocusView inflates the highlight and inserts it into a parent once, or
 * useFocusView adopts an existing group. Both size the child, then wait for a layout pass that
 * gives the child a nonzero x before jumping to the target. The focusView field is the shared
 * state: moveFocus and hideFocusView do nothing while it is null, and isAttached and isVisible
 * report false.
 */
package com.mivavel.yakkatv.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.Logger;

/**
 * The focus highlighter view controller to move single focus highlight view around.
 * 
 */
public class FocusHighlighter {

    private static final String TAG = FocusHighlighter.class.getSimpleName();

    private ViewGroup focusView;
    /**
     * Multiplier on the target's size, used when setScale is true. Sizes are computed only inside
     * attach/use, so set it before those calls.
     */
    private float scale = 1.1f;

    public void setScale(float scale) {
        this.scale = scale;
    }
    
    /**
     * Offsets are the target position minus the child's current x/y inside the group, so the group
     * moves rather than the child. For example, target x 300 with the child at x 10 animates the
     * group to x 290, which puts the child's left edge at 300.
     */
    public void moveFocus(int width, int height, int targetX, int targetY, int duration) {
        if(this.focusView != null) {
            View child = focusView.getChildAt(0);
            int offsetX = (int) (targetX - child.getX());
            int offsetY = (int) (targetY - child.getY());
            animateFocus(focusView, width, height, offsetX, offsetY, duration);
        }
    }
    
    /**
     * Does nothing once a focus view exists, so the parent, drawable and size passed in later
     * calls are ignored. deep is the child index at which the highlight is inserted into the
     * parent.
     */
    public void attachFocusView(Context context, ViewGroup parent, int drawable, final View target, boolean setScale, int deep) {
    	if (this.focusView == null) {
            this.focusView = (ViewGroup)View.inflate(context, R.layout.app_focusitem, null);
            this.focusView.setBackgroundResource(0);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The app_focusitem layout must have a child at index 0 with layout params, because
            // its size is written below.
            final View child = this.focusView.getChildAt(0);
            ViewGroup.LayoutParams cParams = child.getLayoutParams();
            
            // The rect is empty, so the subtractions leave the size unchanged. With a 200×100
            // target and scale 1.1, the child becomes 220×110. The target must already be laid
            // out, because a zero-size target gives a zero-size highlight.
            Rect rect = new Rect();
            if (setScale) {
                cParams.width = (int) (target.getWidth()*scale - rect.left -rect.right);
                cParams.height = (int) (target.getHeight() * scale - rect.top - rect.bottom);
            } else {
                cParams.width = (int) (target.getWidth() -rect.left - rect.right);
                cParams.height = (int) (target.getHeight() - rect.top - rect.bottom);
            }
            child.setLayoutParams(cParams);
            ViewTreeObserver viewTreeObserver = child.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
    
                    // Layout passes that leave the child at x 0 are skipped. The first pass with a
                    // nonzero x jumps to the target with no animation and removes the listener, so
                    // later layouts don't pull the highlight back.
                    if (child.getX() != 0) {
                        moveFocusToView(target, 0);
                        child.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
    
                }
            });
            this.focusView.setBackgroundResource(drawable);
            this.focusView.setLayoutParams(params);
            int count = parent.getChildCount();
            // A deep larger than the child count appends the highlight at the end. The
            // Integer.MAX_VALUE default from the shorter overload therefore always appends.
            if ((count - deep) < 0) {
                parent.addView(this.focusView);
            } else {
                parent.addView(this.focusView, deep);
            	Logger.debug(TAG, " parent.addView(mFocusView, deep); " + deep);
            }       
        }
    
    }

    public void attachFocusView(Context context, ViewGroup parent, final View target, boolean setScale) {
        attachFocusView(context, parent, target, setScale, Integer.MAX_VALUE);
    }
    
    /**
     * Same as the full overload, with the focus_2 drawable as the highlight background.
     */
    public void attachFocusView(Context context, ViewGroup parent, final View target, boolean setScale, int deep) {
        attachFocusView(context, parent, R.drawable.focus_2, target, setScale, deep);
    }

    /**
     * A null view is ignored. Coordinates are window-relative, taken from getLocationInWindow.
     */
    public void moveFocusToView(View view, int duration) {
    	if(view == null) {return;}
        int[] location = new int[2];
        view.getLocationInWindow(location);
        moveFocus(view.getWidth(), view.getHeight(), location[0], location[1], duration);
    }

    /**
     * Makes the view visible as the animation starts, which undoes the GONE set by hideFocusView.
     */
    public void animateFocus(View view, int width, int height, int offsetX, int offsetY, int duration) {
        ViewPropertyAnimator anim = view.animate();
        anim.setDuration(duration);
        anim.x(offsetX);
        anim.y(offsetY);
        anim.start();
        view.setVisibility(View.VISIBLE);
    }

    /**
     * A null group detaches: focusView is cleared, so isAttached turns false and move calls do
     * nothing, but no view is removed. Unlike attachFocusView, this runs on every call, replaces
     * any earlier group, and animates the first jump over the given duration.
     */
    public void useFocusView(ViewGroup v, int drawable, final View target, boolean setScale, int duration) {
    	if (v == null) {
    		this.focusView = null;
    		return;
    	}
        this.focusView = v;
        this.focusView.setBackgroundResource(0);
        final View child = this.focusView.getChildAt(0);
        ViewGroup.LayoutParams cParams = child.getLayoutParams();
        // The parameter is copied into a final local so the anonymous layout listener can read it.
        final int setDuration = duration;

        Rect rect = new Rect();
        if (setScale) {
            cParams.width = (int) (target.getWidth()*scale - rect.left - rect.right);
            cParams.height = (int) (target.getHeight() * scale - rect.top - rect.bottom);
        } else {
            cParams.width = (int) (target.getWidth() - rect.left - rect.right);
            cParams.height = (int) (target.getHeight() - rect.top - rect.bottom);
        }
        child.setLayoutParams(cParams);
        ViewTreeObserver viewTreeObserver = child.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {

                if (child.getX() != 0) {
                    moveFocusToView(target, setDuration);
                    child.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

            }
        });
        this.focusView.setBackgroundResource(drawable);
        // Requests a layout pass so the global layout listener gets a chance to fire for the new
        // size.
        this.focusView.requestLayout();
    }
    
    public boolean isAttached() {
        return this.focusView != null;
    }
    
    public boolean isVisible() {
        // isShown also requires every ancestor to be visible and the view to be attached to a
        // window.
        return isAttached() && focusView.isShown();
    }
    
    /**
     * Cancels any running move before hiding, so a pending animation doesn't keep sliding a hidden
     * view. The next move makes it visible again.
     */
    public void hideFocusView() {
        if(isAttached() && focusView.isShown()) {
            focusView.clearAnimation();
            focusView.animate().cancel();
            focusView.setVisibility(View.GONE);
        }
    }
}
