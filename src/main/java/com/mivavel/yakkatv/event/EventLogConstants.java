/*
 * Holds only a public TAG, set to the class's simple name.
 */
package com.mivavel.yakkatv.event;

public class EventLogConstants {

    /** 日志标识 */
    public final static String TAG = EventLogConstants.class.getSimpleName();
}
