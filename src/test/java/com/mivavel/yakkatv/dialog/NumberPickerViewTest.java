package com.mivavel.yakkatv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The PIN rules LockChannelPopup builds on its four linked pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberPickerViewTest {

    private NumberPickerView[] pickers = new NumberPickerView[4];
    private boolean afterLast;

    private void showPickers() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumberPickerView.init(activity);
        LinearLayout root = new LinearLayout(activity);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new NumberPickerView(activity);
            pickers[i].setValueRange(0, 9);
            root.addView(pickers[i]);
        }
        for (int i = 0; i < pickers.length - 1; i++) {
            pickers[i].setNextNumberPicker(pickers[i + 1]);
        }
        pickers[3].setAfterLastInputFocus(new NumberPickerView.OnAfterLastInputListener() {
            @Override
            public void onAfterLastInput() {
                afterLast = true;
            }
        });
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        pickers[0].requestFocus();
    }

    private String enteredPin() {
        String pin = "";
        for (NumberPickerView picker : pickers) {
            picker.commitValue();
            pin += picker.getValue();
        }
        return pin;
    }

    @Test
    public void digitKeysFillThePickersInTurn() {
        showPickers();
        for (int key : new int[]{KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_1}) {
            pickers[0].getRootView().findFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("4071", enteredPin());
        assertTrue(afterLast);
    }

    @Test
    public void aPickerLeftEmptyRefusesTheCommit() {
        showPickers();
        pickers[0].getRootView().findFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        try {
            enteredPin();
            fail("a PIN with empty digits was accepted");
        } catch (IllegalStateException expected) {
            // LockChannelPopup turns this into an empty, rejected password
        }
    }
}
