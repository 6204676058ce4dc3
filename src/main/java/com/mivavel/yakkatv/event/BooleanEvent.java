/*
 * Wraps one boolean flag set in the constructor, with no setter.
 */
package com.mivavel.yakkatv.event;

public class BooleanEvent {

    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public BooleanEvent(boolean flag) {
        this.flag = flag;
    }
}
