/*
 * Empty marker type; it has no fields at all.
 */
package com.mivavel.yakkatv.event;

public class ReloadEvent {

    public ReloadEvent() {

    }
}
