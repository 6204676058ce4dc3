package com.mivavel.yakkatv;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.mivavel.yakkatv.event.LockEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A USB stick mounted: the manifest's receiver tells the app (LockEvent) that storage came back. */
@RunWith(RobolectricTestRunner.class)
public class USBBroadcastReceiverTest {
    public LockEvent received;

    @Subscribe
    public void onLock(LockEvent event) {
        received = event;
    }

    @Test
    public void mountedStickPostsLockEvent() {
        EventBus.getDefault().register(this);
        try {
            // Robolectric does not hand this system broadcast to the manifest's receiver: deliver it.
            new USBBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                    new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/usb/sda1")));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(received != null && received.getLocked());
    }
}
