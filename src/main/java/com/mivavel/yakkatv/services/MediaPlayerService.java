/*
 * Android Service without binding: onBind returns null, so bindService clients receive no binder.
 */
package com.mivavel.yakkatv.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MediaPlayerService extends Service {
    private static int instanceCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
