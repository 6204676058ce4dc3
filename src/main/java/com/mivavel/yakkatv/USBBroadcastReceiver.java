/*
 * Turns media mount and unmount broadcasts into LockEvent posts on the default EventBus: true when
 * a volume is mounted, false when it is unmounted.
 */
package com.mivavel.yakkatv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivavel.yakkatv.event.LockEvent;
import com.mivavel.yakkatv.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class USBBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String path = intent.getData().getPath();
        // A data URI with an empty path posts nothing, and neither does any other action.
        if (!TextUtils.isEmpty(path)) {
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                Logger.log("USBBroadcastReceiver", "onReceive :MEDIA_UNMOUNTED");
                EventBus.getDefault().post(new LockEvent(false));
            }
            if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                Logger.log("USBBroadcastReceiver", "onReceive :MEDIA_MOUNTED");
                EventBus.getDefault().post(new LockEvent(true));
            }
        }
    }
}
