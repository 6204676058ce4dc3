/*
 * Carries one int type fixed at construction; toString renders it as
 * EventVodAndChannelStatus{type=3} for a type of 3.
 */
package com.mivavel.yakkatv.event;

public class VodAndChannelStatusEvent {

    /** 日志标识 */
    private final static String TAG = VodAndChannelStatusEvent.class.getSimpleName();

    private int type;

    public int getType() {
        return type;
    }
    public VodAndChannelStatusEvent(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "EventVodAndChannelStatus{" +
                "type=" + type +
                '}';
    }
}
