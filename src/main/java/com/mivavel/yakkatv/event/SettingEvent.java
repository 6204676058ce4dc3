/*
 * Stores one enabled flag set at construction, with no getter.
 */
package com.mivavel.yakkatv.event;

public class SettingEvent {

    private boolean enabled;

    public SettingEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
