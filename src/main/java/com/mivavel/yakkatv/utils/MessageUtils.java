/*
 * Runs a Runnable after a short delay through one shared Handler, which unwraps it from the
 * message object.
 */
package com.mivavel.yakkatv.utils;

import android.os.Handler;
import android.os.Message;

public class MessageUtils {
    private static final Handler handler = new DelayedHandler();

    public static void postDelayed(Runnable r) {
        Message msg = new Message();
        msg.what = 1000;
        msg.obj = r;
        // 1000 / 60 is integer division, giving 16 ms, roughly one frame at 60 fps.
        handler.sendMessageDelayed(msg,1000 / 60);
    }

    private static class DelayedHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000 && msg.obj != null) {
                Runnable r = (Runnable) msg.obj;
                r.run();
            }
        }
    }
}
