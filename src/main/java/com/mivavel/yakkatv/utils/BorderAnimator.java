/*
 * Moves a border view over a target view and resizes it to the target's size times separate width
 * and height factors, animating position and size together over 300 ms with deceleration.
 * animateBorder measures both views and asks getRelativeOffset where the target sits relative to
 * the border. It then animates translation on the border itself, and width and height through
 * ScaleView wrappers around it.
 */
package com.mivavel.yakkatv.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.mivavel.yakkatv.views.ScaleView;

/**
 * 边框动画
 */
public class BorderAnimator {
    /**
     * 将飞框移动到目标视图并按比例缩放到其大小
     *
     * @param needMove       目标视图
     * @param fly            飞框视图
     * @param hasFocusChange 宽度缩放比例
     * @param focusChange    高度缩放比例
     */
    public void animateBorder(View needMove, View fly, float hasFocusChange, float focusChange) {
        Logger.debug("flyBorder ", "hasFocusChange : " + hasFocusChange);
        int baseNewWidth = 0;
        int baseNewHeight = 0;
        int baseWidth = 0;
        int baseHeight = 0;

        int x = 0;
        int y = 0;
        // With a null target every value stays 0, so the border slides back to translation 0 and
        // its size animates from 0 to 0.
        if (needMove != null) {
            baseNewWidth = (int) Math.rint(needMove.getMeasuredWidth() * hasFocusChange);
            baseNewHeight = (int) Math.rint(needMove.getMeasuredHeight() * focusChange);

            baseWidth = fly.getMeasuredWidth();
            baseHeight = fly.getMeasuredHeight();
            int[] offset = getRelativeOffset(needMove, fly);

            // Shifting by half the size difference keeps the scaled border centred on the target:
            // a 200 px wide target at factor 1.1 rounds to 220, so x is the offset minus 10.
            x = offset[0] - (Math.abs(needMove.getMeasuredWidth() - baseNewWidth)) / 2;
            y = offset[1] - (Math.abs(needMove.getMeasuredHeight() - baseNewHeight)) / 2;
        }
        Logger.debugMessage("-----------------base-newWidth = " + baseNewWidth + "----newHeight = " + baseNewHeight);
        Logger.debugMessage("-----------------base-newWidth = " + baseWidth + "----oldHeight = " + baseHeight);

        ObjectAnimator animX = ObjectAnimator.ofFloat(fly, "translationX", x);
        ObjectAnimator animY = ObjectAnimator.ofFloat(fly, "translationY", y);
        //设置宽高
        ObjectAnimator widthAnim = ObjectAnimator.ofInt(new ScaleView(fly), "width", baseWidth, baseNewWidth);
        ObjectAnimator heightAnim = ObjectAnimator.ofInt(new ScaleView(fly), "height", baseHeight, baseNewHeight);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animX, animY, widthAnim, heightAnim);
        //DecelerateInterpolator 减速 越来越慢
        set.setInterpolator(new DecelerateInterpolator(1.0f));
        set.setDuration(300);
        set.start();
    }

    /**
     * 获取第二个视图对第一个视图的相对偏移位置
     */
    public int[] getRelativeOffset(View view0, View view1) {
        int[] result = new int[2];
        ViewGroup parent = (ViewGroup) view1.getParent();
        Rect rect0 = new Rect();
        parent.offsetDescendantRectToMyCoords(view0, rect0);
        Rect rect1 = new Rect();
        parent.offsetDescendantRectToMyCoords(view1, rect1);
        result[0] = rect0.left - rect1.left;
        result[1] = rect0.top - rect1.top;
        return result;
    }
}
