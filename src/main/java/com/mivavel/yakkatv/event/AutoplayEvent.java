/*
 * Carries a single autoplay flag, fixed at construction and exposed read-only.
 */
package com.mivavel.yakkatv.event;

public class AutoplayEvent {

    private boolean enabled = true;

    public boolean getEnabled() {
        return enabled;
    }

    public AutoplayEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
