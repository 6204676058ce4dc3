/*
 * Carries no error details; only the type and a private TAG.
 */
package com.mivavel.yakkatv.event;

public class ErrorEvent {

    /** 日志标识 */
    private final static String TAG = ErrorEvent.class.getSimpleName();

    public ErrorEvent() {

    }
}
