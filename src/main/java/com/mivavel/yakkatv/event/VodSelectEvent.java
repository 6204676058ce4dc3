/*
 * Pairs a VodEntity with an int type; the one-argument constructor leaves type at its default of
 * 2, while the other sets it explicitly.
 */
package com.mivavel.yakkatv.event;

import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

public class VodSelectEvent {

    /** 日志标识 */
    private final static String TAG = VodSelectEvent.class.getSimpleName();

    private VodEntity vod;
    private int type = 2;

    public VodEntity getVod() {
        return vod;
    }

    public int getType() {
        return type;
    }

    public VodSelectEvent(VodEntity vod) {
        this.vod = vod;
    }

    public VodSelectEvent(VodEntity vod, int type) {
        this.vod = vod;
        this.type = type;
    }
}
