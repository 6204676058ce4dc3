/*
 * Stores one priority value with no getter or other accessor.
 */
package com.mivavel.yakkatv.event;

public class PriorityEvent {

    /** 日志标识 */
    private final static String TAG = PriorityEvent.class.getSimpleName();

    private int priority;

    public PriorityEvent(int priority) {
        this.priority = priority;
    }
}
