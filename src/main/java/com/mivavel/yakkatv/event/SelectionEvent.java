/*
 * Carries an enabled flag and an index, plus a level that is stored but not readable through any
 * getter.
 */
package com.mivavel.yakkatv.event;

public class SelectionEvent {

    private boolean enabled;
    private int index;
    /**
     * Kept at 1 when the two-argument constructor is used.
     */
    private int level = 1;

    public boolean getEnabled() {
        return enabled;
    }

    public int getIndex() {
        return index;
    }

    public SelectionEvent(boolean enabled, int index) {
        this.enabled = enabled;
        this.index = index;
    }

    public SelectionEvent(boolean enabled, int index, int level) {
        this.enabled = enabled;
        this.index = index;
        this.level = level;
    }
}
