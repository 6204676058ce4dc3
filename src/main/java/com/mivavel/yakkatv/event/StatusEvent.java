/*
 * Pairs a code with an active flag; note the constructor takes code first, then active.
 */
package com.mivavel.yakkatv.event;

public class StatusEvent {

    boolean active;
    int code;

    public boolean getActive() {
        return active;
    }

    public int getCode() {
        return code;
    }

    public StatusEvent(int code, boolean active) {
        this.active = active;
        this.code = code;
    }
}
