/*
 * Carries a locked flag fixed at construction, read through getLocked.
 */
package com.mivavel.yakkatv.event;

public class LockEvent {

    private boolean locked;

    public boolean getLocked() {
        return locked;
    }

    public LockEvent(boolean locked) {
        this.locked = locked;
    }
}
