/*
 * Carries a single int count, set once and read through getCount.
 */
package com.mivavel.yakkatv.event;

public class CountEvent {

    private int count;

    public int getCount() {
        return count;
    }

    public CountEvent(int count) {
        this.count = count;
    }
}
