/*
 * Carries one channel position; the default of 0 is always replaced by the constructor argument.
 */
package com.mivavel.yakkatv.event;

public class ChannelIndexEvent {

    /** 日志标识 */
    private final static String TAG = ChannelIndexEvent.class.getSimpleName();

    private int position = 0;

    public int getPosition() {
        return position;
    }

    public ChannelIndexEvent(int position) {
        this.position = position;
    }
}
