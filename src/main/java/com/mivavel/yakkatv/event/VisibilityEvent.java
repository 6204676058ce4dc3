/*
 * Carries a visible flag set once at construction and read by getVisible.
 */
package com.mivavel.yakkatv.event;

public class VisibilityEvent {

    private boolean visible;

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
