/*
 * Has no fields beyond a public TAG; the type is the message.
 */
package com.mivavel.yakkatv.event;

public class ConfigEvent {

    /** 日志标识 */
    public final static String TAG = ConfigEvent.class.getSimpleName();

    public ConfigEvent() {
    }
}
