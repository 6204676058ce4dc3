/*
 * Exposes its position as a public field, writable after construction.
 */
package com.mivavel.yakkatv.event;

public class PositionEvent {

    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }

}
