/*
 * Holds one enabled flag; the default true is always replaced by the constructor.
 */
package com.mivavel.yakkatv.event;

public class ToggleEvent {

    private boolean enabled = true;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
