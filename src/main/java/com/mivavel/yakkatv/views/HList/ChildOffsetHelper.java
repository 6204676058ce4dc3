/*
 * Moves every child of a ViewGroup horizontally or vertically by a pixel offset without running a
 * new layout pass. Three interchangeable ChildOffsetStrategy implementations do the moving. The
 * static initializer picks one from the running SDK level, and all later calls through the two
 * public static methods go to that single shared instance.
 */
package com.mivavel.yakkatv.views.HList;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * Use optimized offset techniques available for a particular
 * Android platform.
 */
public class ChildOffsetHelper {

    /**
     * Shifts each child with View.offsetTopAndBottom and View.offsetLeftAndRight, which move both
     * edges together so the child keeps its size.
     */
    static class ViewOffsetStrategy implements ChildOffsetStrategy {
        @Override
        public void offsetChildrenTop(ViewGroup vg, int offset) {
            final int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = vg.getChildAt(i);
                child.offsetTopAndBottom(offset);
            }
        }

        @Override
        public void offsetChildrenLeft(ViewGroup vg, int offset) {
            final int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = vg.getChildAt(i);
                child.offsetLeftAndRight(offset);
            }
        }
    }

    /**
     * Rewrites each child's edges through the public setters that arrive at SDK 11, so the lint
     * check for newer APIs is suppressed here. The SDK test in the static block keeps this class
     * off older platforms.
     */
    static class ModernOffsetStrategy implements ChildOffsetStrategy {
        @Override
        @SuppressLint("NewApi")
        public void offsetChildrenTop(ViewGroup vg, int offset) {
            final int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = vg.getChildAt(i);
                // Top is set before bottom and each new value is read from the current edge, so
                // both edges move by the same amount and the height stays put. For example, top
                // 10, bottom 60 and offset 5 give 15 and 65.
                child.setTop(child.getTop() + offset);
                child.setBottom(child.getBottom() + offset);
            }
        }

        @Override
        @SuppressLint("NewApi")
        public void offsetChildrenLeft(ViewGroup vg, int offset) {
            final int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = vg.getChildAt(i);
                child.setLeft(child.getLeft() + offset);
                child.setRight(child.getRight() + offset);
            }
        }
    }

    /**
     * Writes View's private edge fields directly through setViewIntField. It is the pre-SDK-11
     * path, where the public edge setters do not exist.
     */
    static class ReflectiveOffsetStrategy implements ChildOffsetStrategy {
        @Override
        public void offsetChildrenTop(ViewGroup viewGroup, int offset) {
            final int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = viewGroup.getChildAt(i);
                setViewIntField(child, "mTop", child.getTop() + offset);
                setViewIntField(child, "mBottom", child.getBottom() + offset);
            }
        }

        @Override
        public void offsetChildrenLeft(ViewGroup viewGroup, int offset) {
            final int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = viewGroup.getChildAt(i);
                setViewIntField(child, "mLeft", child.getLeft() + offset);
                setViewIntField(child, "mRight", child.getRight() + offset);
            }
        }
    }

    private static ChildOffsetStrategy strategy = new ViewOffsetStrategy();

    static {
        // At SDK 11 or higher the public setters are used. On anything lower the reflective
        // strategy is used.
        if (11 <= android.os.Build.VERSION.SDK_INT) {
            strategy = new ModernOffsetStrategy();
        } else {
            strategy = new ReflectiveOffsetStrategy();
        }
    }

    public static void offsetChildrenTop(ViewGroup vg, int offset) {
        strategy.offsetChildrenTop(vg, offset);
    }


    /**
     * Resolves the field on View.class itself, not on owner's runtime class, so name must be a
     * field that View declares. The lookup is repeated on every call. A missing field or a failed
     * write is only printed, and the view keeps its old value.
     */
    public static void setViewIntField(Object owner, String name, int value) {
        try {
            Field field = View.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(owner, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void offsetChildrenLeft(ViewGroup vg, int offset) {
        strategy.offsetChildrenLeft(vg, offset);
    }
}
