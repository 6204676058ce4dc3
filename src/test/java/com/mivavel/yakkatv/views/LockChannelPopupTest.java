package com.mivavel.yakkatv.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.config.files.ConfigStore;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A locked channel's popup takes the PIN on its pickers and checks it against the stored one. */
@RunWith(RobolectricTestRunner.class)
public class LockChannelPopupTest {

    private static void enterPin(LockChannelPopup popup, String pin) {
        View content = popup.getContentView();
        for (char digit : pin.toCharArray()) {
            content.findFocus().dispatchKeyEvent(
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (digit - '0')));
        }
        content.findFocus().performClick();
    }

    @Test
    public void aWrongPinIsRefusedAndTheStoredOneUnlocks() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigStore.setLockPassword(activity, "2580");
        CategoryEntity channel = new CategoryEntity();
        channel.setLock(1);
        LockChannelPopup popup = new LockChannelPopup(activity);
        popup.showForChannel(channel);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        popup.getContentView().findViewById(R.id.first).requestFocus();

        enterPin(popup, "1111");
        assertTrue(popup.isShowing());
        assertEquals(activity.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        assertTrue(popup.getContentView().findViewById(R.id.first).isFocused());

        enterPin(popup, "2580");
        assertFalse(popup.isShowing());
    }
}
