/*
 * Holds one enabled flag; the default true is always overwritten by the constructor.
 */
package com.mivavel.yakkatv.event;

public class ConnectionToggleEvent {

    private boolean enabled = true;

    public ConnectionToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
