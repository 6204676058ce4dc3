/*
 * Records one logout time; no getter exists, so only toString exposes it.
 */
package com.mivavel.yakkatv.event;

public class LogoutEvent {

    /** 日志标识 */
    private final static String TAG = LogoutEvent.class.getSimpleName();

    private long logoutTime;

    public LogoutEvent(long logoutTime) {
        this.logoutTime = logoutTime;
    }

    @Override
    public String toString() {
        // For a logoutTime of 42 this gives EventsLogout{logoutTime=42}.
        return "EventsLogout{" +
                "logoutTime=" + logoutTime +
                '}';
    }
}
