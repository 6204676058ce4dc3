/*
 * Unlike most events here it is built empty and filled through setChannel, so getChannel returns
 * null until that call.
 */
package com.mivavel.yakkatv.event;

import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

public class ChannelEvent {

    /** 日志标识 */
    private final static String TAG = ChannelEvent.class.getSimpleName();

    private ChannelEntity channel;

    public ChannelEntity getChannel() {
        return channel;
    }

    public void setChannel(ChannelEntity channel) {
        this.channel = channel;
    }

}
